package SolviRen;

import static org.junit.jupiter.api.Assertions.*;

import java.net.ServerSocket;
import java.time.Duration;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ODataProviderTest {

    private StandInService service;

    @BeforeEach
    void start() throws Exception {
        service = StandInService.start();
    }

    @AfterEach
    void stop() {
        service.stop();
    }

    private DataConnection open(ConnectionMode mode) throws ConfigException {
        return ODataProvider.createConnection(new ConnectionSettings("URL=" + service.url()), mode);
    }

    /** Sets with columns (JDBC types), keys and navigations, then the imports with parameters. */
    private static String describe(ServiceMetadata m) {
        StringBuilder s = new StringBuilder();
        for (ServiceMetadata.EntitySet set : m.entitySets) {
            s.append(set.name).append(set.keys).append(':');
            for (ServiceMetadata.Property p : set.properties) {
                s.append(' ').append(p.name).append('/').append(p.jdbcType).append(p.key ? "k" : "");
            }
            for (ServiceMetadata.Navigation n : set.navigations) {
                s.append(" ->").append(n.name).append('=').append(n.targetSet).append(n.collection ? "*" : "").append(n.constraints);
            }
            s.append('\n');
        }
        for (ServiceMetadata.Operation op : m.operations) {
            s.append(op.name).append(op.parameters.get(0).name).append('/').append(op.parameters.get(0).jdbcType)
                    .append(' ').append(op.entitySet).append(op.collection ? "*" : "");
        }
        return s.toString();
    }

    @Test
    void directAndWrappedConnectionsReadTheSameMetadata() throws Exception {
        String expected = "Categories[ID]: ID/4k Name/12 ->Products=Products*{}\n"
                + "Products[ID]: ID/4k Name/12 Price/3 InStock/16 Released/91 CategoryID/4 ->Category=Categories{CategoryID=ID}\n"
                + "ProductsByCategoryCategoryID/4 Products*";
        assertEquals(expected, describe(open(ConnectionMode.DIRECT).getService().getMetadata()));
        assertEquals(expected, describe(open(ConnectionMode.WRAPPED).getService().getMetadata()));
    }

    @Test
    void wrappedConnectionsShareTheMetadataOfOneUrl() throws Exception {
        ServiceMetadata first = open(ConnectionMode.WRAPPED).getService().getMetadata();
        assertSame(first, open(ConnectionMode.WRAPPED).getService().getMetadata());
        assertEquals(1, service.count("/$metadata"));
        open(ConnectionMode.DIRECT).getService().getMetadata();
        assertEquals(2, service.count("/$metadata"));
    }

    @Test
    void clientFollowsNextLinksAndReportsServiceErrors() throws Exception {
        ODataService client = open(ConnectionMode.WRAPPED).getService();
        assertEquals(5, client.readAll("Products", new ODataPagingMode()).size());
        assertEquals(2, service.count("/Products"));
        ConfigException e = assertThrows(ConfigException.class, () -> client.send("GET", "Nope", null));
        assertEquals("The service answered 404: Resource not found for the segment 'Nope'.", e.getMessage());
    }

    @Test
    void basicCredentialsReachTheService() throws Exception {
        service.stop();
        service = StandInService.startBasic("alice", "pa=ss");
        String dsn = "URL=" + service.url() + ";AuthScheme=Basic;User=alice;Password=";
        ODataService client = ODataProvider.createConnection(new ConnectionSettings(dsn + "pa=ss"), ConnectionMode.DIRECT).getService();
        assertEquals(2, client.readAll("Categories", new ODataPagingMode()).size());
        ODataService wrong = ODataProvider.createConnection(new ConnectionSettings(dsn + "pass"), ConnectionMode.DIRECT).getService();
        assertEquals("The service answered 401: Valid Basic credentials are required.",
                assertThrows(ConfigException.class, wrong::getMetadata).getMessage());
    }

    @Test
    void urlWhereNothingListensFailsQuickly() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        DataConnection connection = ODataProvider.createConnection(
                new ConnectionSettings("URL=http://127.0.0.1:" + port + "/;Timeout=5"), ConnectionMode.DIRECT);
        ConfigException e = assertTimeoutPreemptively(Duration.ofSeconds(10),
                () -> assertThrows(ConfigException.class, () -> connection.getService().getMetadata()));
        assertTrue(e.getMessage().startsWith("Could not connect to http://127.0.0.1:" + port + "/$metadata"), e.getMessage());
    }

    @Test
    void settingsHaveEveryDefaultAndIgnoreCase() throws Exception {
        ConnectionSettings settings = new ConnectionSettings("url=http://h/;TIMEOUT=5");
        assertEquals("1000", settings.getSetting("PageSize"));
        assertEquals("5", settings.getSetting("Timeout"));
        assertEquals("http://h/", settings.getSetting("URL"));
    }

    @Test
    void providerSettingsOverrideTheBaseSettings() {
        assertEquals("BASE64", ODataProvider.settings.get(SettingKey.BinaryDataFormat));
        assertEquals(Boolean.FALSE, ODataProvider.settings.get(SettingKey.ADOOpsTableAliasAsPrefix));
        assertEquals(java.util.Map.of("AnnotateTableName", true), ODataProvider.settings.get(SettingKey.NormalizationOptions));
        assertTrue(ODataProvider.settings.get(SettingKey.PagingMode) instanceof ODataPagingMode);
    }
}
