package SolviRen;

/**
 * One column of a foreign key: the table and column that refer, the table and column referred
 * to, the names of the keys and the column's position in the key. Further values (UpdateRule,
 * DeleteRule and the like) are the record's properties.
 */
public class ForeignKeyInfo extends BaseRecord {

    /**
     * The referring side: the table holding the foreign key and one column of it.
     */
    private final String catalog;
    private final String schema;
    private final String table;
    private final String column;
    private final String primaryKeyName;
    private final String foreignKeyName;
    private final String referencedCatalog;
    private final String referencedSchema;
    private final String referencedTable;
    private final String referencedColumn;
    /**
     * Starts at 1; a key over two columns gives two records, with 1 and 2.
     */
    private final int keySeq;

    /**
     * Arguments follow the field order: referring side, key names, referenced side, then keySeq.
     * Nothing is checked, so null names are kept.
     */
    public ForeignKeyInfo(String catalog, String schema, String table, String column, String primaryKeyName,
            String foreignKeyName, String referencedCatalog, String referencedSchema, String referencedTable,
            String referencedColumn, int keySeq) {
        this.catalog = catalog;
        this.schema = schema;
        this.table = table;
        this.column = column;
        this.primaryKeyName = primaryKeyName;
        this.foreignKeyName = foreignKeyName;
        this.referencedCatalog = referencedCatalog;
        this.referencedSchema = referencedSchema;
        this.referencedTable = referencedTable;
        this.referencedColumn = referencedColumn;
        this.keySeq = keySeq;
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

    public String getColumn() {
        return column;
    }

    public String getPrimaryKeyName() {
        return primaryKeyName;
    }

    public String getForeignKeyName() {
        return foreignKeyName;
    }

    public String getReferencedCatalog() {
        return referencedCatalog;
    }

    public String getReferencedSchema() {
        return referencedSchema;
    }

    public String getReferencedTable() {
        return referencedTable;
    }

    public String getReferencedColumn() {
        return referencedColumn;
    }

    /**
     * The position of the column in its key, from 1.
     */
    public int getKeySeq() {
        return keySeq;
    }
}
