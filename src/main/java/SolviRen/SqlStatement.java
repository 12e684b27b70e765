package SolviRen;

/**
 * A statement as its caller builds it (no SQL is parsed): what it does, the table or procedure
 * it is on, and for an EXEC the procedure call with its parameters.
 */
public class SqlStatement {

    private final StatementKind kind;

    private final SqlTable target;

    private final SqlProcedureCall procedureCall;

    /**
     * Nothing ties the call to the kind: any argument may be null, so readers check before use.
     */
    public SqlStatement(StatementKind kind, SqlTable target, SqlProcedureCall procedureCall) {
        this.kind = kind;
        this.target = target;
        this.procedureCall = procedureCall;
    }

    public StatementKind getKind() {
        return kind;
    }

    /**
     * The table or procedure the statement is on, or null.
     */
    public SqlTable getTarget() {
        return target;
    }

    /**
     * The procedure call of an EXEC, or null.
     */
    public SqlProcedureCall getProcedureCall() {
        // Null whenever the caller passed none, whatever the kind.
        return procedureCall;
    }
}
