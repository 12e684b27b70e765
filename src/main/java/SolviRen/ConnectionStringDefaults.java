/*
 * Builds a semicolon-separated key=value connection string by laying user settings over a fixed
 * table of defaults. buildConnectionString fills a Hashtable with lower-cased default names, then
 * overwrites entries with each setting that ConnectionStringParser.parse finds in the given
 * string, then writes out each entry whose value is non-empty. Because matching is done on
 * lower-cased keys, a user key in any letter case replaces the default of the same name. Key order
 * in the result follows Hashtable enumeration, not the order in which defaults were added or
 * settings were given.
 */
package SolviRen;

import java.util.Enumeration;
import java.util.Hashtable;

public class ConnectionStringDefaults {

    /**
     * Returns the merged string with every key in lower case; an exception from the parser
     * propagates unchanged. For example, a dsn that sets only URL yields that url entry plus every
     * default with a non-empty value, such as authscheme=None and pagesize=1000, while empty
     * defaults such as user are left out.
     */
    public static String buildConnectionString(String dsn) throws Exception {
        StringBuilder connStr = new StringBuilder();
        // Keyed by lower-cased name; the toLowerCase on each default keeps it aligned with the
        // lower-casing of user keys below, so overrides ignore letter case.
        Hashtable<String, String> parms = new Hashtable<String, String>();

        //populate parms with defaults
        parms.put("AllowNavigationDisassociation".toLowerCase(), "false");
        // Empty-string defaults are placeholders only: the output loop skips empty values, so
        // these names appear only if the user supplies a value.
        parms.put("AuthKey".toLowerCase(), "");
        parms.put("AuthScheme".toLowerCase(), "None");
        parms.put("AuthToken".toLowerCase(), "");
        parms.put("AutoCache".toLowerCase(), "false");
        parms.put("AzureADTenant".toLowerCase(), "");
        parms.put("AzureResource".toLowerCase(), "");
        parms.put("AzureTenant".toLowerCase(), "");
        parms.put("BatchSize".toLowerCase(), "0");
        parms.put("BrowsableSchemas".toLowerCase(), "");
        parms.put("CacheConnection".toLowerCase(), "");
        parms.put("CacheDriver".toLowerCase(), "");
        // The %APPDATA% text is stored as written; nothing here expands it, so it reaches the
        // output unchanged.
        parms.put("CacheLocation".toLowerCase(), "%APPDATA%\\ExampleVendor\\OData Data Provider");
        parms.put("CacheMetadata".toLowerCase(), "false");
        parms.put("CacheTolerance".toLowerCase(), "600");
        parms.put("CallbackURL".toLowerCase(), "");
        parms.put("ConnectionLifeTime".toLowerCase(), "0");
        parms.put("ConnectOnOpen".toLowerCase(), "false");
        parms.put("ContinueOnError".toLowerCase(), "true");
        parms.put("Cookies".toLowerCase(), "");
        parms.put("CustomHeaders".toLowerCase(), "");
        parms.put("CustomURLParams".toLowerCase(), "");
        parms.put("DataFormat".toLowerCase(), "AUTO");
        parms.put("DecodeXMLNames".toLowerCase(), "false");
        parms.put("EnableAtomicBatchOperations".toLowerCase(), "true");
        parms.put("ExcludeControlInformationRootType".toLowerCase(), "false");
        parms.put("ExpandAsterisk".toLowerCase(), "false");
        parms.put("FeedURL".toLowerCase(), "");
        parms.put("FirewallPassword".toLowerCase(), "");
        parms.put("FirewallPort".toLowerCase(), "0");
        parms.put("FirewallServer".toLowerCase(), "");
        parms.put("FirewallType".toLowerCase(), "NONE");
        parms.put("FirewallUser".toLowerCase(), "");
        parms.put("IncludeNavigationParentColumns".toLowerCase(), "true");
        parms.put("IncludeReferenceColumn".toLowerCase(), "false");
        parms.put("InitiateOAuth".toLowerCase(), "OFF");
        parms.put("KerberosKDC".toLowerCase(), "");
        parms.put("KerberosKeytabFile".toLowerCase(), "");
        parms.put("KerberosRealm".toLowerCase(), "");
        parms.put("KerberosServiceKDC".toLowerCase(), "");
        parms.put("KerberosServiceRealm".toLowerCase(), "");
        parms.put("KerberosSPN".toLowerCase(), "");
        parms.put("KerberosTicketCache".toLowerCase(), "");
        parms.put("KerberosUser".toLowerCase(), "");
        parms.put("Location".toLowerCase(), "%APPDATA%\\ExampleVendor\\OData Data Provider\\Schema");
        parms.put("Logfile".toLowerCase(), "");
        parms.put("LogModules".toLowerCase(), "");
        // Values such as -1 and 0 are non-empty strings, so unlike the blank defaults they are
        // written to the output unless overridden with an empty value.
        parms.put("MaxFilterLength".toLowerCase(), "-1");
        parms.put("MaxLogFileCount".toLowerCase(), "-1");
        parms.put("MaxLogFileSize".toLowerCase(), "100MB");
        parms.put("MaxRows".toLowerCase(), "-1");
        parms.put("MaxSelectLength".toLowerCase(), "1000");
        parms.put("NavigationPropertiesAsViews".toLowerCase(), "true");
        parms.put("OAuthAccessToken".toLowerCase(), "");
        parms.put("OAuthAccessTokenSecret".toLowerCase(), "");
        parms.put("OAuthAccessTokenURL".toLowerCase(), "");
        parms.put("OAuthAuthorizationURL".toLowerCase(), "");
        parms.put("OAuthClientId".toLowerCase(), "");
        parms.put("OAuthClientSecret".toLowerCase(), "");
        parms.put("OAuthExpiresIn".toLowerCase(), "");
        parms.put("OAuthIncludeCallbackURL".toLowerCase(), "true");
        parms.put("OAuthParams".toLowerCase(), "");
        parms.put("OAuthPasswordGrantMode".toLowerCase(), "Post");
        parms.put("OAuthRefreshToken".toLowerCase(), "");
        parms.put("OAuthRefreshTokenURL".toLowerCase(), "");
        parms.put("OAuthRequestTokenURL".toLowerCase(), "");
        parms.put("OAuthSettingsLocation".toLowerCase(), "%APPDATA%\\ExampleVendor\\OData Data Provider\\OAuthSettings.txt");
        parms.put("OAuthTokenTimestamp".toLowerCase(), "");
        parms.put("OAuthVerifier".toLowerCase(), "");
        parms.put("OAuthVersion".toLowerCase(), "2.0");
        parms.put("ODataVersion".toLowerCase(), "AUTO");
        parms.put("Offline".toLowerCase(), "false");
        parms.put("Other".toLowerCase(), "");
        parms.put("Pagesize".toLowerCase(), "1000");
        parms.put("Password".toLowerCase(), "");
        parms.put("PoolIdleTimeout".toLowerCase(), "60");
        parms.put("PoolMaxSize".toLowerCase(), "100");
        parms.put("PoolMinSize".toLowerCase(), "1");
        parms.put("PoolWaitTime".toLowerCase(), "60");
        parms.put("ProxyAuthScheme".toLowerCase(), "BASIC");
        parms.put("ProxyAutoDetect".toLowerCase(), "False");
        parms.put("ProxyExceptions".toLowerCase(), "");
        parms.put("ProxyPassword".toLowerCase(), "");
        parms.put("ProxyPort".toLowerCase(), "80");
        parms.put("ProxyServer".toLowerCase(), "");
        parms.put("ProxySSLType".toLowerCase(), "AUTO");
        parms.put("ProxyUser".toLowerCase(), "");
        parms.put("PseudoColumns".toLowerCase(), "");
        parms.put("Readonly".toLowerCase(), "false");
        parms.put("RTK".toLowerCase(), "");
        parms.put("ServerTimeZone".toLowerCase(), "");
        parms.put("SharePointSSODomain".toLowerCase(), "");
        parms.put("SharePointUseSSO".toLowerCase(), "false");
        parms.put("SSLClientCert".toLowerCase(), "");
        parms.put("SSLClientCertPassword".toLowerCase(), "");
        parms.put("SSLClientCertSubject".toLowerCase(), "*");
        parms.put("SSLClientCertType".toLowerCase(), "USER");
        parms.put("SSLServerCert".toLowerCase(), "");
        parms.put("StoredProceduresAsViews".toLowerCase(), "true");
        parms.put("SupportsExpand".toLowerCase(), "true");
        parms.put("SupportsFilter".toLowerCase(), "true");
        parms.put("SupportsFormulas".toLowerCase(), "false");
        parms.put("Tables".toLowerCase(), "");
        parms.put("Timeout".toLowerCase(), "60");
        parms.put("URL".toLowerCase(), "");
        parms.put("UseClientSidePaging".toLowerCase(), "false");
        parms.put("UseConnectionPooling".toLowerCase(), "False");
        parms.put("UseEtags".toLowerCase(), "true");
        parms.put("User".toLowerCase(), "");
        parms.put("UserDefinedViews".toLowerCase(), "");
        parms.put("UseSimpleNames".toLowerCase(), "False");
        parms.put("Verbosity".toLowerCase(), "1");
        parms.put("Views".toLowerCase(), "");

        //populate params with user settings
        Hashtable<String, String> settings = ConnectionStringParser.parse(dsn);
        // Each parsed setting replaces the default of the same lower-cased name or adds a new
        // entry; if the parsed table holds two keys differing only in case, whichever is
        // enumerated last wins.
        for (Enumeration<String> e = settings.keys(); e.hasMoreElements();) {
            String key = e.nextElement();
            String value = settings.get(key);
            parms.put(key.toLowerCase(), value);
        }

        //build connection string
        for (Enumeration<String> e = parms.keys(); e.hasMoreElements();) {
            String key = e.nextElement();
            String value = parms.get(key);
            // Drops unset entries, so a user value of empty string hides a default rather than
            // writing the key with nothing after the equals sign.
            if (null == value || 0 == value.length()) {
                continue;
            }
            // A separator goes before each entry except the first one written, so the string has
            // no leading or trailing semicolon.
            if (connStr.length() > 0) {
                connStr.append(";");
            }
            // A value holding ';', or starting with a quote, goes in double quotes with its own
            // quotes doubled, so that it is read back whole.
            if (value.indexOf(';') >= 0 || value.startsWith("\"")) {
                // Example: a;b is written as "a;b", and "x" is written as """x"""; a value such as
                // say "hi", with no semicolon and no leading quote, is left unquoted.
                value = "\"" + value.replace("\"", "\"\"") + "\"";
            }
            // Keys are written without quoting or escaping, and a value containing = is not quoted
            // either.
            connStr.append(key).append("=").append(value);
        }

        return connStr.toString();
    }

}
