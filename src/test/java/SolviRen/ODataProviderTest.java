/*
 * Tests ODataProvider connections against a StandInService that is started before each test and
 * stopped after it. Connections are opened from a DSN that holds only the service URL, in DIRECT
 * or WRAPPED mode. describe flattens the metadata they read into one string for comparison. The
 * tests check that both modes see the same metadata, that WRAPPED connections to one URL share a
 * single metadata object and request, that Basic credentials are sent, and what the provider's
 * static settings hold.
 */
package SolviRen;

import static org.junit.jupiter.api.Assertions.*;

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
                // A '*' marks a collection navigation. The constraints map prints as, for example,
                // {CategoryID=ID} for Products to Category.
                s.append(" ->").append(n.name).append('=').append(n.targetSet).append(n.collection ? "*" : "").append(n.constraints);
            }
            s.append('\n');
        }
        for (ServiceMetadata.Operation op : m.operations) {
            // Only the first parameter of each operation is printed, so an operation with no
            // parameters would make get(0) throw.
            s.append(op.name).append(op.parameters.get(0).name).append('/').append(op.parameters.get(0).jdbcType);
        }
        return s.toString();
    }

    @Test
    void directAndWrappedConnectionsReadTheSameMetadata() throws Exception {
        // The numbers are JDBC type codes: 4 INTEGER (with k for a key), 12 VARCHAR, 3 DECIMAL, 16
        // BOOLEAN and 91 DATE. The last line runs the operation name and its first parameter
        // together.
        String expected = "Categories[ID]: ID/4k Name/12 ->Products=Products*{}\n"
                + "Products[ID]: ID/4k Name/12 Price/3 InStock/16 Released/91 CategoryID/4 ->Category=Categories{CategoryID=ID}\n"
                + "ProductsByCategoryCategoryID/4";
        assertEquals(expected, describe(open(ConnectionMode.DIRECT).getService().getMetadata()));
        assertEquals(expected, describe(open(ConnectionMode.WRAPPED).getService().getMetadata()));
    }

    @Test
    void wrappedConnectionsShareTheMetadataOfOneUrl() throws Exception {
        ServiceMetadata first = open(ConnectionMode.WRAPPED).getService().getMetadata();
        assertSame(first, open(ConnectionMode.WRAPPED).getService().getMetadata());
        // Two WRAPPED connections cause one metadata request between them. The DIRECT connection
        // fetches again, which raises the count to 2.
        assertEquals(1, service.count("/$metadata"));
        open(ConnectionMode.DIRECT).getService().getMetadata();
        assertEquals(2, service.count("/$metadata"));
    }

    @Test
    void basicCredentialsReachTheService() throws Exception {
        // This replaces the service started before the test with one that requires Basic
        // authentication. The @AfterEach stop() then stops the new one.
        service.stop();
        service = StandInService.startBasic("alice", "pa=ss");
        String dsn = "URL=" + service.url() + ";AuthScheme=Basic;User=alice;Password=";
        ODataService client = ODataProvider.createConnection(new ConnectionSettings(dsn + "pa=ss"), ConnectionMode.DIRECT).getService();
        assertEquals(2, client.readAll("Categories", new ODataPagingMode()).size());
        // With a wrong password, getMetadata fails with the service's 401 text wrapped in a
        // ConfigException.
        ODataService wrong = ODataProvider.createConnection(new ConnectionSettings(dsn + "pass"), ConnectionMode.DIRECT).getService();
        assertEquals("The service answered 401: Valid Basic credentials are required.",
                assertThrows(ConfigException.class, wrong::getMetadata).getMessage());
    }

    @Test
    void providerSettingsOverrideTheBaseSettings() {
        assertEquals("BASE64", ODataProvider.settings.get(SettingKey.BinaryDataFormat));
        assertEquals(Boolean.FALSE, ODataProvider.settings.get(SettingKey.ADOOpsTableAliasAsPrefix));
        assertEquals(java.util.Map.of("AnnotateTableName", true), ODataProvider.settings.get(SettingKey.NormalizationOptions));
        assertTrue(ODataProvider.settings.get(SettingKey.PagingMode) instanceof ODataPagingMode);
    }
}
