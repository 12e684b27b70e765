package SolviRen;

import java.util.Hashtable;
import java.util.Map;

/**
 * The settings of one connection, read by name without regard to case. Built from a DSN over
 * the provider's defaults, so every setting the defaults know has a value.
 */
public class ConnectionSettings extends BaseRecord {

    /**
     * Parses the DSN (for example "URL=http://host/service/;Timeout=30") over the defaults of
     * ConnectionStringDefaults.
     */
    public ConnectionSettings(String dsn) throws ConfigException {
        String full;
        try {
            // Defaults are merged first, so every known setting has a value; a bad DSN keeps only
            // its message.
            full = ConnectionStringDefaults.buildConnectionString(dsn);
        } catch (Exception e) {
            throw new ConfigException("Invalid connection string: " + e.getMessage());
        }
        Hashtable<String, String> pairs = ConnectionStringParser.parse(full);
        for (Map.Entry<String, String> e : pairs.entrySet()) {
            setProperty(e.getKey(), e.getValue());
        }
    }

    /**
     * The value of the setting, or null when it is not set.
     */
    public String getSetting(String name) {
        // When a name holds several values, only the first is returned.
        String[] values = getValuesOf(name);
        return values.length == 0 ? null : values[0];
    }
}
