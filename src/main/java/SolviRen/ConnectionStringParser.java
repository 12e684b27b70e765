package SolviRen;

import java.util.Hashtable;

/**
 * Splits a DSN such as "URL=http://host/;User=me" into its name=value pairs.
 */
class ConnectionStringParser {

    /**
     * Pairs are separated by ';', names and values are trimmed, and the first '=' ends the name.
     * A part without a name is skipped; an empty or null DSN gives no pairs.
     */
    public static Hashtable<String, String> parse(String dsn) {
        Hashtable<String, String> pairs = new Hashtable<String, String>();
        if (dsn == null) {
            return pairs;
        }
        for (String part : dsn.split(";")) {
            int j = part.indexOf('=');
            String name = (j < 0 ? part : part.substring(0, j)).trim();
            if (name.length() > 0) {
                pairs.put(name, j < 0 ? "" : part.substring(j + 1).trim());
            }
        }
        return pairs;
    }
}
