package SolviRen;

/**
 * How far a query completed, from lowest to highest.
 */
public enum CompletionState {
    /**
     * Declaration order sets compareTo, so None ranks below Partial below Complete.
     */
    None,
    Partial,
    Complete
}
