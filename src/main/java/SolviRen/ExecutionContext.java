package SolviRen;

/**
 * What a query on a metadata table runs with: the columns it asks for (none asks for the
 * table's own columns only), and whether errors met while reading the rows reach the caller.
 */
public class ExecutionContext {

    private final boolean rethrowErrors;

    private final ColumnDescriptor[] columns;

    public ExecutionContext(boolean rethrowErrors, ColumnDescriptor... columns) {
        this.rethrowErrors = rethrowErrors;
        // The array is kept as given, not copied; an empty one asks for the table's own columns
        // only.
        this.columns = columns;
    }

    public boolean isRethrowErrors() {
        return rethrowErrors;
    }

    public ColumnDescriptor[] getColumns() {
        return columns;
    }
}
