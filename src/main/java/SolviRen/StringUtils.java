package SolviRen;

/**
 * String helpers shared by the provider.
 */
class StringUtils {

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
