package SolviRen;

/**
 * An open connection to an OData service, as ODataProvider.createConnection gives it.
 */
public interface DataConnection {

    /**
     * The settings the connection was opened with, defaults included.
     */
    ConnectionSettings getSettings();

    /**
     * The client, or in wrapped mode the metadata handler in front of it.
     */
    ODataService getService();
}
