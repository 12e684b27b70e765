package SolviRen;

/**
 * LISTPROCEDURES: a row for each function and action import of the service (ProcedureName,
 * ProcedureType FUNCTION or ACTION); the input procedureName, when given, keeps only that one.
 */
public class ListProceduresOp extends ODataOp {

    public void handle(RequestParameters params) throws ConfigException {
        String only = params.getParameter("procedureName");
        for (ServiceMetadata.Operation op : connect(params).getMetadata().operations) {
            // No procedureName lists every import; a name matches in any case, and an empty one
            // matches no ordinary name.
            if (only == null || only.equalsIgnoreCase(op.name)) {
                params.getOutput().setProperty("ProcedureName", op.name);
                params.getOutput().setProperty("ProcedureType", op.action ? "ACTION" : "FUNCTION");
                params.pushOutput();
            }
        }
    }
}
