package SolviRen;

import java.util.Vector;

/**
 * Gives the columns that find one entity for an update or a delete: the entity set's keys.
 */
public class KeyColumnProvider {

    public Vector<String> getKeyColumns(ServiceMetadata.EntitySet set) {
        // A new Vector, so changing the result leaves set.keys as it is.
        return new Vector<String>(set.keys);
    }
}
