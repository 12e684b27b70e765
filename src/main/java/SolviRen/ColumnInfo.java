package SolviRen;

/**
 * Describes a column: its JDBC type, the catalog, schema and table it belongs to, its names,
 * remarks, size and flags. Only the values that callers read are kept.
 */
public class ColumnInfo {

    private final String catalog;

    private final String schema;

    private final String table;

    private final String name;

    private final String remarks;

    /**
     * Only catalog, schema, table, name and remarks are kept; the others are accepted and dropped.
     * Arguments go by position: name comes after remarks, and table is near the end, not beside
     * schema.
     */
    public ColumnInfo(int jdbcType, String catalog, String schema, String description,
            String remarks, String name, String sourceName, int size, int scale, int nullable,
            int precision, int ordinal, boolean key, boolean autoIncrement, boolean readOnly,
            boolean searchable, boolean writable, boolean hidden, boolean caseSensitive,
            String table, String typeName, String defaultValue) {
        this.catalog = catalog;
        this.schema = schema;
        this.table = table;
        this.name = name;
        this.remarks = remarks;
    }

    public String getCatalog() {
        return catalog;
    }

    public String getSchema() {
        return schema;
    }

    public String getTable() {
        return table;
    }

    /**
     * The column's name, by which a table finds the column a query asks for.
     */
    public String getName() {
        return name;
    }

    public String getRemarks() {
        return remarks;
    }
}
