package SolviRen;

import java.sql.Types;

/**
 * The table or procedure a statement is on, by catalog, schema and name (a null catalog or
 * schema is the connection's).
 */
public class SqlTable {

    private final ColumnInfo info;

    public SqlTable(String catalog, String schema, String name) {
        // Only catalog, schema and name come from the caller; every other field is the same for
        // all tables.
        info = new ColumnInfo(Types.NULL, catalog, schema, null, null, null, null, 0, 0, 1, 0, 0,
                false, false, true, true, false, false, false, name, null, null);
    }

    /**
     * Describes the table: its catalog, schema and table name.
     */
    public ColumnInfo getColumnInfo() {
        return info;
    }
}
