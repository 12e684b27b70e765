/*
 * Checks several provider basics: how a DSN is laid over the default connection string, the shape
 * of every connection property table, and lookup of the built-in system scripts. It also checks
 * mapping between EDM, JDBC and SQL type names, and message translation by default locale. Only
 * the last test changes global state, the JVM default locale, and it restores it in finally.
 */
package SolviRen;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Types;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import org.junit.jupiter.api.Test;

/**
 * Jobs 1 to 5: connection strings, property tables, system scripts, EDM types, messages.
 */
class ProviderBasicsTest {

    @Test
    void connectionStringOverlaysTheDsnOnTheDefaults() throws Exception {
        // Names come out trimmed and lower-cased, and a DSN value replaces the default, so
        // pagesize is 5 rather than 1000. An empty value such as AuthScheme= removes the entry,
        // while defaults the DSN leaves alone, such as timeout=60, stay.
        List<String> parts = Arrays.asList(ConnectionStringDefaults
                .buildConnectionString(" URL = http://host/svc ;PAGESIZE=5;AuthScheme=;;").split(";"));
        assertTrue(parts.contains("url=http://host/svc"));
        assertTrue(parts.contains("pagesize=5"));
        assertFalse(parts.contains("pagesize=1000"));
        assertTrue(parts.stream().noneMatch(p -> p.startsWith("authscheme=")));
        assertTrue(parts.contains("timeout=60"));
        // a quoted value keeps its ';' and '=' through the defaults and back
        assertEquals("p;w=\"x\"", new ConnectionSettings("Password=\"p;w=\"\"x\"\"\";User=me").getSetting("Password"));
    }

    @Test
    void everyPropertyTableHasWholeRowsOfNineteen() {
        // Each table is a flat array in rows of 19 strings, and the first row begins with
        // AllowNavigationDisassociation.
        ConnectionPropertyProvider[] tables = { ConnectionPropertyDefs.instance,
                ODataConnectionProperties2.instance, ODataConnectionProperties3.INSTANCE,
                ODataConnectionProperties4.INSTANCE, ODataConnectionProperties5.instance,
                ODataConnectionProperties6.instance, ODataConnectionProperties7.INSTANCE,
                ODataConnectionPropertyDescriptors.INSTANCE, ConnectionPropertyMetadata.INSTANCE,
                ODataProperties.instance, ODataPropertyDefinitions.instance,
                ConnectionPropertyDefinitions2.instance };
        for (ConnectionPropertyProvider table : tables) {
            String[] p = table.getProperties();
            assertEquals(0, p.length % 19, table.getClass().getSimpleName());
            assertEquals("AllowNavigationDisassociation", p[0]);
            // getProperties returns the same array on each call rather than building a new one.
            assertSame(p, table.getProperties());
        }
        String[] full = ODataPropertyDefinitions.instance.getProperties();
        assertEquals(277, full.length / 19);
        int row = Arrays.asList(full).indexOf("ProxyAutoDetect");
        // The value at offset 3 of the ProxyAutoDetect row depends on the platform: False on Unix
        // and True elsewhere.
        boolean unix = SettingsUtil.isPlatform("Unix", SettingsUtil.getPlatformName());
        assertEquals(unix ? "False" : "True", full[row + 3]);
    }

    @Test
    void systemScriptsAreFoundByNameInAnyCase() throws Exception {
        ODataSystemScripts scripts = ODataSystemScripts.forOData();
        // A lower-case name with the .rsd extension is found, while a name without the extension
        // or an empty name finds nothing.
        assertTrue(scripts.getScript("sys_tables.rsd").contains("odataadoListTables"));
        assertNull(scripts.getScript("SYS_TABLES"));
        assertNull(scripts.getScript(""));
        assertEquals(22, scripts.getScriptNames().length);
        // An unknown service name gives an object with no scripts and no params instead of
        // failing, and hasService reports it as absent.
        ODataSystemScripts unknown = ODataSystemScripts.forService("nothing");
        assertNull(unknown.getScript("SYS_TABLES.RSD"));
        assertTrue(unknown.getParams().isEmpty());
        assertFalse(ODataSystemScripts.hasService("nothing"));
    }

    @Test
    void edmAndJdbcTypesMap() {
        // Edm.Int16 widens to INTEGER and Edm.DateTimeOffset maps to TIMESTAMP. With the flag set,
        // Edm.Guid gives 66647 instead of VARCHAR, but an unknown EDM name still falls back to
        // VARCHAR.
        assertEquals(Types.INTEGER, EdmTypes.jdbcTypeFromEdm("Edm.Int16", false));
        assertEquals(Types.TIMESTAMP, EdmTypes.jdbcTypeFromEdm("Edm.DateTimeOffset", false));
        assertEquals(Types.DATE, EdmTypes.jdbcTypeFromEdm("Edm.Date", false));
        assertEquals(Types.VARCHAR, EdmTypes.jdbcTypeFromEdm("Edm.Guid", false));
        assertEquals(66647, EdmTypes.jdbcTypeFromEdm("Edm.Guid", true));
        assertEquals(Types.VARCHAR, EdmTypes.jdbcTypeFromEdm("Edm.Unknown", true));
        // SQL names map back to EDM, odataTypeName(66647) leads back to Edm.Guid, and an unknown
        // name becomes Edm.String.
        assertEquals("Edm.Int64", EdmTypes.edmTypeOfSqlName("bigint"));
        assertEquals("Edm.DateTime", EdmTypes.edmTypeOfSqlName("datetime"));
        assertEquals("Edm.Guid", EdmTypes.edmTypeOfSqlName(EdmTypes.odataTypeName(66647)));
        assertEquals("Edm.String", EdmTypes.edmTypeOfSqlName("no such type"));
        // Int32 with Decimal gives Decimal, and String with Boolean gives String.
        assertEquals("Edm.Decimal", EdmTypes.widerEdmType("Edm.Int32", "Edm.Decimal"));
        assertEquals("Edm.String", EdmTypes.widerEdmType("Edm.String", "Edm.Boolean"));
    }

    @Test
    void messagesFollowTheDefaultLocale() {
        Locale saved = Locale.getDefault();
        try {
            // Under Locale.JAPAN, a pattern that has a Japanese entry is translated with {0}
            // filled in. "No entry {0}." has no entry and stays in English.
            Locale.setDefault(Locale.JAPAN);
            assertEquals("整数を設定する必要があります。[x]が提供されています。",
                    MessageCatalog.format("You must provide an integer. Provided [{0}].", "x"));
            assertEquals("No entry 7.", MessageCatalog.format("No entry {0}.", 7));
            // createException receives both patterns itself and formats the one that matches the
            // default locale.
            assertEquals("日本 3", MessageCatalog.createException("English {0}", "日本 {0}", 3).getMessage());
            Locale.setDefault(Locale.ENGLISH);
            assertEquals("You must provide an integer. Provided [x].",
                    MessageCatalog.format("You must provide an integer. Provided [{0}].", "x"));
            assertEquals("English 3", MessageCatalog.createException("English {0}", "日本 {0}", 3).getMessage());
        } finally {
            // Restoring the saved locale keeps later tests in the same JVM from seeing Japanese.
            Locale.setDefault(saved);
        }
    }
}
