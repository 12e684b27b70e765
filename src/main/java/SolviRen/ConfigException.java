package SolviRen;

/**
 * A configuration error, reported with a message for the caller.
 */
public class ConfigException extends Exception {

    /**
     * The message is the whole report; no cause is kept with it.
     */
    public ConfigException(String message) {
        super(message);
    }
}
