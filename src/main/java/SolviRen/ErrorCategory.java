package SolviRen;

/**
 * The part of the provider an error comes from: STMT for a statement.
 */
public enum ErrorCategory {
    /**
     * The only category, so every error carries STMT.
     */
    STMT
}
