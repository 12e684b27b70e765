package SolviRen;

/**
 * How ODataProvider.createConnection reaches the service: DIRECT through the client alone,
 * WRAPPED through a MetadataHandler that shares the parsed metadata between connections.
 */
public enum ConnectionMode {
    /**
     * DIRECT connections parse nothing in common; each reaches the client alone.
     */
    DIRECT,
    WRAPPED
}
