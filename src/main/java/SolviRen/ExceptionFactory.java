package SolviRen;

/**
 * Makes the provider's errors, their messages translated through the MessageCatalog.
 */
class ExceptionFactory {

    public static ConfigException createConfigException(String message) {
        // The ConfigException comes from MessageCatalog, not from a constructor here.
        return MessageCatalog.createException(message, null);
    }
}
