/*
 * Checks that createColumnInfo, called on an anonymous MetadataObject subclass, takes its remarks
 * from the Metadata and turns null remarks into an empty string.
 */
package SolviRen;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Types;
import org.junit.jupiter.api.Test;

class MetadataObjectTest {

    private static ColumnInfo describe(String remarks) {
        MetadataObject object = new MetadataObject("Orders", null, new Metadata(remarks)) {
        };
        return object.createColumnInfo(Types.VARCHAR, 0);
    }

    @Test
    void nullRemarksBecomeEmpty() {
        assertEquals("", describe(null).getRemarks());
        assertEquals("Sales orders", describe("Sales orders").getRemarks());
    }
}
