package SolviRen;

/**
 * Makes the provider's errors, with their messages in the current language.
 */
public class ErrorFactory {

    /**
     * An error of the category from the message, translated, its {0}-style placeholders filled
     * from the arguments.
     */
    public static ProviderException create(ErrorCategory category, String message, Object[] arguments) {
        // The cause is null: an error made here starts its chain.
        return new ProviderException(category, MessageCatalog.format(message, arguments), null);
    }

    /**
     * The error as one of the category: an error the factory made stays as it is; any other gives
     * its message to a new one, with itself as the cause.
     */
    public static ProviderException wrap(Exception e, ErrorCategory category) {
        // A ProviderException keeps its own category, even one that differs from the category
        // asked for.
        if (e instanceof ProviderException) {
            return (ProviderException) e;
        }
        // The message may be null when the exception has none.
        return new ProviderException(category, e.getMessage(), e);
    }
}
