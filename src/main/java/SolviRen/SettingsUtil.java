package SolviRen;

import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Helpers for reading and comparing settings, shared by the provider.
 */
class SettingsUtil {

    /**
     * The name of the running operating system.
     */
    public static String getPlatformName() {
        // The name is "" when os.name is unset, and isPlatform places "" in no family.
        return System.getProperty("os.name", "");
    }

    /**
     * Tells whether the platform name belongs to the family: "Mac" matches macOS and Darwin,
     * "Unix" every other non-Windows system, "Windows" Windows.
     */
    public static boolean isPlatform(String family, String platformName) {
        String name = platformName == null ? "" : platformName.toLowerCase(Locale.ROOT);
        // "mac" is matched anywhere in the name, as in "mac os x", and "darwin" covers Darwin
        // itself.
        boolean mac = name.contains("mac") || name.contains("darwin");
        boolean windows = name.startsWith("windows");
        if ("Mac".equalsIgnoreCase(family)) {
            return mac;
        }
        if ("Windows".equalsIgnoreCase(family)) {
            return windows;
        }
        // Unix is whatever is neither Mac nor Windows, for example Linux or FreeBSD. An empty name
        // and any unknown family give false.
        return "Unix".equalsIgnoreCase(family) && !mac && !windows && name.length() > 0;
    }

    /**
     * Null-safe, case-sensitive comparison of two texts.
     */
    public static boolean textEquals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * Trims a name and, when ignoreCase is set, lower-cases it, so that names differing only in
     * surrounding blanks (and case) give the same key. Null gives "".
     */
    public static String normalize(String name, boolean ignoreCase) {
        String s = name == null ? "" : name.trim();
        return ignoreCase ? s.toLowerCase(Locale.ROOT) : s;
    }

    /**
     * The text as an integer; null, empty or not a number gives the default.
     */
    public static int toInt(String value, int defaultValue) {
        try {
            // trim on null throws NullPointerException, which is caught here. So null, "", "abc"
            // and out-of-range numbers such as "3000000000" all give the default.
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public static boolean isEmpty(String s) {
        return StringUtils.isNullOrEmpty(s);
    }

    /**
     * A new unique id.
     */
    public static String newId() {
        return UUID.randomUUID().toString();
    }

    /**
     * Copies every name and its values from source to target, after emptying the target when
     * clear is set.
     */
    public static void copySettings(SettingsStore source, SettingsStore target, boolean clear) throws ConfigException {
        if (clear) {
            for (String name : target.getPropertyNames()) {
                target.removeProperty(name);
            }
        }
        target.copyFrom(source);
    }

    /**
     * Writes the text to out without its surrounding quotes (' or "), a doubled quote inside
     * becoming one; text that is not quoted is written as it is, null not at all.
     */
    public static void unquote(String text, StringBuilder out) {
        if (text == null) {
            return;
        }
        // A single character is never treated as quoted, so "'" alone is written as it is.
        char q = text.length() > 1 ? text.charAt(0) : 0;
        if ((q == '\'' || q == '"') && text.charAt(text.length() - 1) == q) {
            // For example 'it''s' becomes it's, and "a""b" becomes a"b.
            out.append(text.substring(1, text.length() - 1).replace("" + q + q, "" + q));
        } else {
            out.append(text);
        }
    }

    /**
     * Null-safe comparison of two texts without regard to case.
     */
    public static boolean equalsIgnoreCase(String a, String b) {
        return StringUtils.equalsIgnoreCase(a, b);
    }

    /**
     * Tells whether the value matches the SQL LIKE pattern, without regard to case: '%' stands
     * for any run of characters, '_' for one.
     */
    public static boolean matches(String pattern, String value) {
        StringBuilder regex = new StringBuilder();
        // The lookarounds make each '%' and '_' its own part; for example "a%b_c" splits into a,
        // %, b, _, c. Every other part is quoted so that regex characters in it match literally.
        for (String part : pattern.split("(?<=[%_])|(?=[%_])")) {
            regex.append(part.equals("%") ? ".*" : part.equals("_") ? "." : Pattern.quote(part));
        }
        // DOTALL lets '%' and '_' match line breaks, and matches() requires the whole value to
        // match. An empty pattern matches only "".
        return Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(value).matches();
    }

    /**
     * Null-safe test of a text's start; null starts with nothing.
     */
    public static boolean startsWith(String text, String prefix) {
        // A null prefix with non-null text throws NullPointerException.
        return text != null && text.startsWith(prefix);
    }
}
