package SolviRen;

import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Splits a DSN such as "URL=http://host/;User=me" into its name=value pairs.
 */
class ConnectionStringParser {

    /**
     * A name, then '=' and a value that is either in double quotes (a doubled quote inside stands
     * for one) or runs to the next ';'.
     */
    private static final Pattern PAIR = Pattern.compile(
            "\\s*([^=;]*?)\\s*(?:=\\s*(?:(\"(?:[^\"]|\"\")*\")|([^;]*?))\\s*)?(?:;|$)");

    /**
     * Pairs are separated by ';', names and values are trimmed, and the first '=' ends the name.
     * A value in double quotes may hold ';' and '='. A part without a name is skipped; an empty or
     * null DSN gives no pairs.
     */
    public static Hashtable<String, String> parse(String dsn) {
        // A null DSN gives an empty table, never null.
        Hashtable<String, String> pairs = new Hashtable<String, String>();
        if (dsn == null) {
            return pairs;
        }
        Matcher m = PAIR.matcher(dsn);
        while (m.find()) {
            // An empty name is skipped: the empty match at the end, or a part between ";;".
            if (m.group(1).length() > 0) {
                // Group 3 is an unquoted value and group 2 a quoted one (or null); unquote gets
                // both.
                StringBuilder value = new StringBuilder(m.group(3) != null ? m.group(3) : "");
                SettingsUtil.unquote(m.group(2), value);
                // A repeated name keeps its last value, and names stay case-sensitive here.
                pairs.put(m.group(1), value.toString());
            }
        }
        return pairs;
    }
}
