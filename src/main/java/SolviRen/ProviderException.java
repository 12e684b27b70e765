package SolviRen;

/**
 * An error of the provider, made by ErrorFactory, with the category it belongs to.
 */
public class ProviderException extends Exception {

    /**
     * The category is fixed at construction, and getCategory returns exactly what was given, null
     * included.
     */
    private final ErrorCategory category;

    public ProviderException(ErrorCategory category, String message, Throwable cause) {
        super(message, cause);
        this.category = category;
    }

    public ErrorCategory getCategory() {
        return category;
    }
}
