package SolviRen;

/**
 * The call of an EXEC statement: its parameters in order, each a SqlItem named as the caller
 * wrote it, with its ParameterInfo.
 */
public class SqlProcedureCall {

    private final SqlList<SqlItem> parameters;

    public SqlProcedureCall(SqlList<SqlItem> parameters) {
        // The list is kept, not copied, so later changes to it show through.
        this.parameters = parameters;
    }

    public SqlList<SqlItem> getParameters() {
        return parameters;
    }
}
