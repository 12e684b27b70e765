package SolviRen;

/**
 * What a statement does: reads a table, or executes a procedure.
 */
public enum StatementKind {
    /**
     * For EXEC the statement also carries the procedure call with its parameters.
     */
    SELECT,
    EXEC
}
