package SolviRen;

import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * A system table that lists metadata of the connection. A subclass defines the table's columns
 * in initColumns and computes its rows; a query may ask for further (virtual) columns, whose
 * values the rows' records give by name.
 */
abstract class MetadataTable {

    private final String tableName;

    /** The table's own columns, in order. */
    protected ColumnInfo[] columnDefinitions;

    public MetadataTable(String tableName) throws Exception {
        // Set before initColumns, because the columns it creates record the table name.
        this.tableName = tableName;
        // Runs inside the constructor, before a subclass's field initializers, so an override may
        // use only what it sets itself.
        initColumns();
    }

    /**
     * Defines the table's columns; a subclass sets columnDefinitions, then calls this. A table
     * that defines none has none.
     */
    public void initColumns() throws Exception {
        // A subclass sets columnDefinitions before calling this; otherwise the table has no
        // columns.
        if (columnDefinitions == null) {
            columnDefinitions = new ColumnInfo[0];
        }
    }

    /**
     * A text column of the table of the given size.
     */
    protected ColumnInfo createColumn(int ordinal, String name, int size) {
        return column(Types.VARCHAR, ordinal, name, size);
    }

    /**
     * A column of the default type, integer, with its default size.
     */
    protected ColumnInfo createDefaultColumn(int ordinal, String name) {
        return column(Types.INTEGER, ordinal, name, 10);
    }

    private ColumnInfo column(int jdbcType, int ordinal, String name, int size) {
        return new ColumnInfo(jdbcType, null, null, null, null, name, name, size, 0, 1, size, ordinal,
                false, false, true, true, false, false, false, tableName, null, null);
    }

    /**
     * The foreign keys this table lists, as rows; a table that lists none gives no rows.
     */
    public List<SettingsStore> getForeignKeys(ExecutionContext context, Criteria criteria, QueryArguments args) throws Exception {
        return new ArrayList<SettingsStore>();
    }

    /**
     * The value of the column's "=" condition as written (a parameter replaced by its argument),
     * or null.
     */
    protected String getCriteriaValue(Criteria criteria, String column, QueryArguments args) {
        // Not unquoted, unlike getCriterion.
        return find(criteria, column, "=", args);
    }

    /**
     * The column's conditions, unquoted: the value of its "=" condition and the pattern of its
     * LIKE condition, each null when there is none.
     */
    protected Criterion getCriterion(Criteria criteria, String column, QueryArguments args) {
        Criterion criterion = new Criterion();
        criterion.value = unquote(find(criteria, column, "=", args));
        criterion.pattern = unquote(find(criteria, column, "LIKE", args));
        return criterion;
    }

    private static String find(Criteria criteria, String column, String operator, QueryArguments args) {
        // Each condition is {column, operator, value}; column and operator match in any case, and
        // the first match wins.
        for (String[] c : criteria.conditions) {
            if (c[0].equalsIgnoreCase(column) && c[1].equalsIgnoreCase(operator)) {
                // A value starting with "@" names a parameter and is replaced by its argument,
                // which may be null.
                return SettingsUtil.startsWith(c[2], "@") ? args.get(c[2]) : c[2];
            }
        }
        return null;
    }

    private static String unquote(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder out = new StringBuilder();
        SettingsUtil.unquote(text, out);
        return out.toString();
    }

    /**
     * Tells whether an error met while reading rows reaches the caller, as the context asks.
     */
    protected boolean shouldRethrow(ExecutionContext context, Exception e) {
        return context.isRethrowErrors();
    }

    protected ColumnDescriptor[] getColumnDescriptors(ExecutionContext context) {
        return context.getColumns();
    }

    /**
     * The columns of a row: every definition in order, then a column for each asked column that
     * is not a definition.
     */
    protected ColumnInfo[] selectColumns(ColumnInfo[] definitions, ColumnDescriptor[] descriptors) {
        Vector<ColumnInfo> columns = new Vector<ColumnInfo>();
        for (ColumnInfo c : definitions) {
            columns.add(c);
        }
        for (ColumnDescriptor d : virtualColumns(descriptors)) {
            // Virtual columns are text of size 255, numbered after the definitions: with 3
            // definitions, the first one gets ordinal 3.
            columns.add(createColumn(columns.size(), d.name, 255));
        }
        return columns.toArray(new ColumnInfo[0]);
    }

    /**
     * Maps each column's name to its position.
     */
    protected HashMap<String, Integer> buildAliasMapping(ColumnInfo[] columns) {
        HashMap<String, Integer> mapping = new HashMap<String, Integer>();
        // A repeated name maps to its last position; keys keep their case, although virtualColumns
        // ignores case.
        for (int i = 0; i < columns.length; i++) {
            mapping.put(columns[i].getName(), i);
        }
        return mapping;
    }

    /**
     * Sets the values of the asked columns that are not definitions, after the definitions'
     * values, from the record's properties of their names.
     */
    protected void addVirtualColumns(ColumnDescriptor[] descriptors, Vector<Object> values, SettingsStore record)
            throws ConfigException {
        // values must already hold a slot for every selected column, in selectColumns' order;
        // Vector.set does not grow the vector.
        int i = columnDefinitions.length;
        for (ColumnDescriptor d : virtualColumns(descriptors)) {
            values.set(i++, record.getProperty(d.name));
        }
    }

    private Vector<ColumnDescriptor> virtualColumns(ColumnDescriptor[] descriptors) {
        Vector<ColumnDescriptor> virtual = new Vector<ColumnDescriptor>();
        // Null descriptors give no virtual columns; an asked name that matches a definition in any
        // case is not virtual.
        for (int i = 0; descriptors != null && i < descriptors.length; i++) {
            boolean defined = false;
            for (ColumnInfo c : columnDefinitions) {
                defined |= c.getName().equalsIgnoreCase(descriptors[i].name);
            }
            if (!defined) {
                virtual.add(descriptors[i]);
            }
        }
        return virtual;
    }

    /**
     * What a query's conditions ask of one column.
     */
    public static class Criterion {
        /** The value the column must equal, or null. */
        public String value;
        /** The LIKE pattern the column must match, or null. */
        public String pattern;
    }
}
