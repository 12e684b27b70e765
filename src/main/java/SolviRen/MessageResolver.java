package SolviRen;

import java.util.Locale;

/**
 * Puts messages into the current language, the JVM's default locale, and fills their {0}-style
 * placeholders.
 */
public class MessageResolver {

    /**
     * The language key of Japanese.
     */
    public static final String JAPANESE = "ja";

    /**
     * The language key of the JVM's default locale.
     */
    public static String currentLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * Translates the message through the provider and replaces each {i} by the i-th argument.
     */
    public static String format(MessageProvider provider, String message, Object... arguments) {
        // The translated text must keep its {i} placeholders, since they are filled afterwards.
        String text = provider.translate(currentLanguage(), message);
        for (int i = 0; arguments != null && i < arguments.length; i++) {
            // "Row {0} of {1}" with 3 and 5 gives "Row 3 of 5"; a null argument writes "null", and
            // null arguments leave placeholders as written.
            text = text.replace("{" + i + "}", String.valueOf(arguments[i]));
        }
        return text;
    }

    /**
     * Makes a configuration error in the current language: the Japanese text when the language is
     * Japanese and one is given, else the English text through the provider.
     */
    public static ConfigException createException(MessageProvider provider, String engMessage,
            String jpnMessage, Object... arguments) {
        if (JAPANESE.equals(currentLanguage()) && !StringUtils.isNullOrEmpty(jpnMessage)) {
            // The Japanese text goes through a pass-through provider, so it is not translated
            // again.
            return new ConfigException(format((key, message) -> message, jpnMessage, arguments));
        }
        return new ConfigException(format(provider, engMessage, arguments));
    }
}
