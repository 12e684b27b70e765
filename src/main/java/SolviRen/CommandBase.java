package SolviRen;

import java.util.ArrayList;

/**
 * A command on a connection: a statement, the values its owner binds to it, and the columns and
 * procedure parameters its metadata gives. A subclass says how the inputs are bound and how the
 * metadata of a statement with a target loads.
 */
abstract class CommandBase {

    /**
     * What a command belongs to: it holds the values of the command's parameters.
     */
    public interface Owner {
        SettingsStore getParameterValues() throws Exception;
    }

    protected SqlStatement statement;

    /** The values bound to the statement, by parameter name. */
    protected SettingsStore inputs = new BaseRecord();

    protected Owner owner;

    private DataConnection connection;

    /** The statement the command was last prepared for. */
    private SqlStatement prepared;

    /** The loaded columns, or null before they load. */
    protected ColumnSet columns;

    /** The columns that take input values. */
    protected ColumnSet inputColumns;

    /** Whether the metadata had a wildcard ("*") column. */
    protected boolean hasWildcard;

    /** For an EXEC, the column of each input parameter, in call order. */
    protected ColumnSet procedureColumns;

    /** For an EXEC, the ParameterInfo of each input parameter, in call order. */
    protected ArrayList<ParameterInfo> parameterInfos;

    /**
     * Gives the command its connection, its statement and its owner; a later call gives it
     * another statement.
     */
    public void open(DataConnection connection, SqlStatement statement, Owner owner) {
        // A later call replaces the statement; prepare then sees a different statement and drops
        // the cached columns.
        this.connection = connection;
        this.statement = statement;
        this.owner = owner;
    }

    /**
     * The connection's default catalog and schema, without a table.
     */
    protected ColumnInfo getConnectionInfo() {
        return new SqlTable(metadata().getDefaultCatalog(), metadata().getDefaultSchema(), null).getColumnInfo();
    }

    protected abstract void bindInputs() throws Exception;

    /**
     * Loads the metadata of a statement without a target: it has no columns.
     */
    protected void loadMetadata() throws Exception {
        // prepare may drop the cached columns, so it runs before the check below.
        prepare();
        // Columns already loaded for this statement are kept; only a missing set is replaced by
        // empty ones.
        if (columns == null) {
            columns = new ColumnSet();
            inputColumns = new ColumnSet();
        }
    }

    /**
     * Binds the values to the inputs: for a procedure call the value of each of its parameters,
     * found by the parameter's name; for any other statement every value.
     */
    protected void bind(SqlStatement statement, SettingsStore inputs, SettingsStore values) throws ConfigException {
        if (statement.getProcedureCall() == null) {
            SettingsUtil.copySettings(values, inputs, true);
            return;
        }
        SettingsUtil.copySettings(new BaseRecord(), inputs, true);
        for (SqlItem parameter : statement.getProcedureCall().getParameters()) {
            // Each value is read under the parameter's own name, so values under other names are
            // not bound.
            inputs.setProperty(parameter.getName(), values.getProperty(parameter.getName()));
        }
    }

    /**
     * Makes the command ready for its statement: the cached columns go when the statement is not
     * the one last prepared, and the owner's values are bound.
     */
    protected void prepare() throws Exception {
        // Compared by identity: a different but equal statement object still drops the cached
        // columns.
        if (statement != prepared) {
            columns = null;
            prepared = statement;
        }
        // Runs every time, even when the columns are kept, so the owner's current values are
        // bound.
        bindInputs();
    }

    /**
     * The command's connection, which gives the metadata.
     */
    protected MetadataProvider metadata() {
        // The connection has to be a MetadataProvider, or this cast throws ClassCastException.
        return (MetadataProvider) connection;
    }

    /**
     * The loaded column whose name, without regard to case, is the name from position start on;
     * null when none is.
     */
    protected ColumnDef findColumn(String name, int start) {
        if (name == null) {
            return null;
        }
        // columns has to be loaded before this is called.
        for (ColumnDef column : columns.getAll()) {
            // start skips a prefix: "@Id" with start 1 matches the column "Id"; a start past the
            // end throws StringIndexOutOfBoundsException.
            if (column.getName().equalsIgnoreCase(name.substring(start))) {
                return column;
            }
        }
        return null;
    }
}
