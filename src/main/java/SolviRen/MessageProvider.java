package SolviRen;

/**
 * Translates an English message into the language that a language key names.
 */
public interface MessageProvider {

    /**
     * Gives the message in the language of the key, or the English message when there is none.
     */
    String translate(String languageKey, String message);
}
