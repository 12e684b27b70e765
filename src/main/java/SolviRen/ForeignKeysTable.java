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
        columnDefinitions[11] = createDefaultColumn(11, "KeySeq");
        columnDefinitions[12] = createDefaultColumn(12, "UpdateRule");
        columnDefinitions[13] = createDefaultColumn(13, "DeleteRule");
        super.initColumns();
    }

    @Override
    public List<SettingsStore> getForeignKeys(ExecutionContext err, Criteria cri, QueryArguments args) throws Exception {
        // err must be a ConnectionContext whose connection is a MetadataProvider, or the cast
        // throws.
        MetadataProvider conn = (MetadataProvider) ((ConnectionContext) err).getConnection();
        String foreignKeyType = getCriteriaValue(cri, "ForeignKeyType", args);
        StringBuilder bb1 = new StringBuilder();
        SettingsUtil.unquote(foreignKeyType, bb1);
        //export foreign keys for referenced catalog.schema.table.
        int keySeq = 1;
        MetadataTable.Criterion R = null;  //catalog_name
        MetadataTable.Criterion RS = null; //schema_name
        MetadataTable.Criterion RT = null; //table_name
        // In export mode, keySeq is set to 2 and tested later. It also makes the filters use the
        // referenced catalog, schema and table instead of the owning ones.
        if (SettingsUtil.equalsIgnoreCase("FOREIGNKEY_TYPE_EXPORT", bb1.toString())) {
            R = getCriterion(cri, "ReferencedCatalogName", args);
            RS = getCriterion(cri, "ReferencedSchemaName", args);
            RT = getCriterion(cri, "ReferencedTableName", args);
            keySeq = 2;
        } else {
            R = getCriterion(cri, "CatalogName", args);
            RS = getCriterion(cri, "SchemaName", args);
            RT = getCriterion(cri, "TableName", args);
        }
        ForeignKeyInfo[] foreignKeys = null;
        try {
            // All three criteria are read without a null check, so getCriterion must return a
            // non-null Criterion for each name.
            foreignKeys = conn.getForeignKeys(R.value, RS.value, RT.value, keySeq, true);
        } catch (Exception e) {
            // Errors that are not rethrown leave foreignKeys null, and the method then returns an
            // empty list.
            if (shouldRethrow(err, e)) throw e;
        }
        if (null == foreignKeys) {
            return new ArrayList<SettingsStore>();
        }
        List<SettingsStore> results = new ArrayList<SettingsStore>();
        ColumnDescriptor[] descriptors = getColumnDescriptors(err);
        ColumnInfo[] columns = selectColumns(columnDefinitions, descriptors);
        HashMap<String, Integer> currentAliasMapping = buildAliasMapping(columns);
        Vector<Object> v;
        for(int i = 0 ; i < foreignKeys.length; i ++){
            ForeignKeyInfo foreignKey = foreignKeys[i];
           String tmp;
           // Pattern filters skip a row only when the compared value is non-null, so a null
           // catalog or schema always passes. The table criterion is used only through the
           // provider call.
           if (R.pattern == null) {

           } else if (null != (tmp = (keySeq == 2 ? foreignKey.getReferencedCatalog() : foreignKey.getCatalog()))  && !SettingsUtil.matches(R.pattern, tmp)) {
               continue;
           }
           if (RS.pattern != null) {
               tmp = (keySeq == 2 ? foreignKey.getReferencedSchema() : foreignKey.getSchema());
               if(null != tmp && !SettingsUtil.matches(RS.pattern, tmp)) {
                   continue;
               }
           }
            // The values are set by fixed position 0 to 13 in column-definition order, so columns
            // must cover all 14 definitions, or set() goes out of range.
            v = new Vector<Object>(columns.length);
            v.setSize(columns.length);
            v.set(0, foreignKey.getCatalog());
            v.set(1, foreignKey.getSchema());
            v.set(2, foreignKey.getTable());
            v.set(3, foreignKey.getColumn());
            v.set(4, foreignKey.getPrimaryKeyName());
            v.set(5, foreignKey.getForeignKeyName());
            tmp = foreignKey.getReferencedCatalog();
            // A null referenced catalog or schema is replaced by the connection's default.
            v.set(6, (tmp != null ? tmp : conn.getDefaultCatalog()));
            tmp = foreignKey.getReferencedSchema();
            v.set(7, (tmp != null ? tmp : conn.getDefaultSchema()));
            v.set(8, foreignKey.getReferencedTable());
            v.set(9, foreignKey.getReferencedColumn());
            v.set(10, keySeq == 2 ? "FOREIGNKEY_TYPE_EXPORT" : "FOREIGNKEY_TYPE_IMPORT");
            v.set(11, foreignKey.getKeySeq() + "");
            tmp = foreignKey.getProperty("UpdateRule");
            // A missing UpdateRule or DeleteRule property is reported as "3".
            v.set(12, (tmp != null ? tmp : "3"));
            tmp = foreignKey.getProperty("DeleteRule");
            v.set(13, (tmp != null ? tmp : "3"));
            //add any virtual columns
            addVirtualColumns(descriptors, v, foreignKey);
            //add a row with v and current column mapping
            RowData vd = new RowData("", new RowValues(false, currentAliasMapping, v, null));
            results.add(new ResultRow(vd, true));
        }
        return results;
    }
}
