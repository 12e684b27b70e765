package SolviRen;

/**
 * The connection ODataProvider.createConnection gives: the settings and the service (the
 * ODataClient, or the MetadataHandler in wrapped mode) it reaches them through.
 */
public class ProviderConnection implements DataConnection {

    private final ConnectionSettings settings;

    private final ODataService service;

    public ProviderConnection(ConnectionSettings settings, ODataService service) {
        this.settings = settings;
        this.service = service;
    }

    public ConnectionSettings getSettings() {
        return settings;
    }

    public ODataService getService() {
        return service;
    }
}
