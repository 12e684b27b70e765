/*
 * Serves rows of the sys_foreignkeys metadata table. initColumns defines fourteen columns;
 * getForeignKeys picks import or export mode from the ForeignKeyType criterion, takes catalog,
 * schema and table filters from the matching columns, and asks the connection's MetadataProvider
 * for the keys. Each key the catalog and schema patterns accept becomes a row with defaults filled
 * in, plus any virtual columns.
 */
package SolviRen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * "sys_foreignkeys" metadata table.
 */
class ForeignKeysTable extends MetadataTable {

    public ForeignKeysTable() throws Exception {
        super("sys_foreignkeys");
    }

    @Override
    public void initColumns() throws Exception {
        // Array slot, column index and the row slot filled in getForeignKeys all agree, 0 to 13,
        // so adding or moving a column means changing all three.
        columnDefinitions = new ColumnInfo[14];
        columnDefinitions[0] = createColumn(0, "CatalogName", 255);
        columnDefinitions[1] = createColumn(1, "SchemaName", 255);
        columnDefinitions[2] = createColumn(2, "TableName", 512);
        columnDefinitions[3] = createColumn(3, "ColumnName", 512);
        columnDefinitions[4] = createColumn(4, "PrimaryKeyName", 255);
        columnDefinitions[5] = createColumn(5, "ForeignKeyName", 255);
        columnDefinitions[6] = createColumn(6, "ReferencedCatalogName", 512);
        columnDefinitions[7] = createColumn(7, "ReferencedSchemaName", 512);
        columnDefinitions[8] = createColumn(8, "ReferencedTableName", 512);
        columnDefinitions[9] = createColumn(9, "ReferencedColumnName", 512);
        columnDefinitions[10] = createColumn(10, "ForeignKeyType", 20);
        // The last three columns use createDefaultColumn with no third argument; getForeignKeys
        // fills them with strings.
        columnDefinitions[11] = createDefaultColumn(11, "KeySeq");
        columnDefinitions[12] = createDefaultColumn(12, "UpdateRule");
        columnDefinitions[13] = createDefaultColumn(13, "DeleteRule");
        super.initColumns();
    }

    /**
     * Returns an empty list when the provider returns null, or throws an exception that
     * shouldRethrow does not ask to rethrow.
     */
    @Override
    public List<SettingsStore> getForeignKeys(ExecutionContext context, Criteria criteria, QueryArguments args) throws Exception {
        // context must be a ConnectionContext whose connection is a MetadataProvider, or the cast
        // throws.
        MetadataProvider conn = (MetadataProvider) ((ConnectionContext) context).getConnection();
        String foreignKeyType = getCriteriaValue(criteria, "ForeignKeyType", args);
        StringBuilder unquotedType = new StringBuilder();
        // The criterion value may arrive quoted, so it is unquoted into a builder before the
        // case-insensitive comparison below.
        SettingsUtil.unquote(foreignKeyType, unquotedType);
        //export foreign keys for referenced catalog.schema.table.
        int keySeq = 1;
        MetadataTable.Criterion catalogCriterion = null;
        MetadataTable.Criterion schemaCriterion = null;
        MetadataTable.Criterion tableCriterion = null;
        // Any other text falls back to import mode, which filters on the table's own catalog,
        // schema and table names.
        if (SettingsUtil.equalsIgnoreCase("FOREIGNKEY_TYPE_EXPORT", unquotedType.toString())) {
            catalogCriterion = getCriterion(criteria, "ReferencedCatalogName", args);
            schemaCriterion = getCriterion(criteria, "ReferencedSchemaName", args);
            tableCriterion = getCriterion(criteria, "ReferencedTableName", args);
            keySeq = 2;
        } else {
            catalogCriterion = getCriterion(criteria, "CatalogName", args);
            schemaCriterion = getCriterion(criteria, "SchemaName", args);
            tableCriterion = getCriterion(criteria, "TableName", args);
        }
        ForeignKeyInfo[] foreignKeys = null;
        try {
            foreignKeys = conn.getForeignKeys(catalogCriterion.value, schemaCriterion.value, tableCriterion.value, keySeq, true);
        } catch (Exception e) {
            if (shouldRethrow(context, e)) throw e;
        }
        if (null == foreignKeys) {
            return new ArrayList<SettingsStore>();
        }
        List<SettingsStore> results = new ArrayList<SettingsStore>();
        ColumnDescriptor[] descriptors = getColumnDescriptors(context);
        ColumnInfo[] columns = selectColumns(columnDefinitions, descriptors);
        HashMap<String, Integer> currentAliasMapping = buildAliasMapping(columns);
        Vector<Object> row;
        for(int i = 0 ; i < foreignKeys.length; i ++){
            ForeignKeyInfo foreignKey = foreignKeys[i];
           String value;
           // With no catalog pattern each key passes; with one, a key is skipped only when its
           // catalog, referenced or own by mode, is non-null and fails the pattern.
           if (catalogCriterion.pattern == null) {

           } else if (null != (value = (keySeq == 2 ? foreignKey.getReferencedCatalog() : foreignKey.getCatalog()))  && !SettingsUtil.matches(catalogCriterion.pattern, value)) {
               continue;
           }
           // Same rule for schema; the table criterion goes only to the provider and is not
           // rechecked per row.
           if (schemaCriterion.pattern != null) {
               value = (keySeq == 2 ? foreignKey.getReferencedSchema() : foreignKey.getSchema());
               if(null != value && !SettingsUtil.matches(schemaCriterion.pattern, value)) {
                   continue;
               }
           }
            // setSize fills the row with nulls so the indexed set calls below have slots to write.
            row = new Vector<Object>(columns.length);
            row.setSize(columns.length);
            row.set(0, foreignKey.getCatalog());
            row.set(1, foreignKey.getSchema());
            row.set(2, foreignKey.getTable());
            row.set(3, foreignKey.getColumn());
            row.set(4, foreignKey.getPrimaryKeyName());
            row.set(5, foreignKey.getForeignKeyName());
            value = foreignKey.getReferencedCatalog();
            // A missing referenced catalog or schema is reported as the connection's default
            // rather than null.
            row.set(6, (value != null ? value : conn.getDefaultCatalog()));
            value = foreignKey.getReferencedSchema();
            row.set(7, (value != null ? value : conn.getDefaultSchema()));
            row.set(8, foreignKey.getReferencedTable());
            row.set(9, foreignKey.getReferencedColumn());
            row.set(10, keySeq == 2 ? "FOREIGNKEY_TYPE_EXPORT" : "FOREIGNKEY_TYPE_IMPORT");
            // The key's own sequence number as a string, not the mode flag above.
            row.set(11, foreignKey.getKeySeq() + "");
            value = foreignKey.getProperty("UpdateRule");
            // Update and delete rules fall back to the text 3 when the key lacks that property.
            row.set(12, (value != null ? value : "3"));
            value = foreignKey.getProperty("DeleteRule");
            row.set(13, (value != null ? value : "3"));
            //add any virtual columns
            addVirtualColumns(descriptors, row, foreignKey);
            //add a row with these values and the current column mapping
            RowData rowData = new RowData("", new RowValues(false, currentAliasMapping, row, null));
            results.add(new ResultRow(rowData, true));
        }
        return results;
    }
}
