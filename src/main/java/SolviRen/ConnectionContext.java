package SolviRen;

/**
 * An execution context that runs on a connection: the ProviderConnection that
 * ODataProvider.createConnection gives.
 */
public class ConnectionContext extends ExecutionContext {

    private final DataConnection connection;

    /**
     * Columns and rethrowErrors go to ExecutionContext; the connection is kept as given,
     * unchecked.
     */
    public ConnectionContext(DataConnection connection, boolean rethrowErrors, ColumnDescriptor... columns) {
        super(rethrowErrors, columns);
        this.connection = connection;
    }

    public DataConnection getConnection() {
        return connection;
    }
}
