package SolviRen;

/**
 * String helpers shared by the provider.
 */
class StringUtils {

    public static boolean isNullOrEmpty(String s) {
        // Only null and length 0 count; a blank string such as " " is not empty.
        return s == null || s.length() == 0;
    }

    /**
     * The value, or the fallback when the value is null or empty.
     */
    public static String ifEmpty(String value, String fallback) {
        return isNullOrEmpty(value) ? fallback : value;
    }

    /**
     * Compares without regard to case; two nulls are equal.
     */
    public static boolean equalsIgnoreCase(String a, String b) {
        // Guards a null a; a non-null a never equals a null b.
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }
}
