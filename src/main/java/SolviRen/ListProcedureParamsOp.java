package SolviRen;

/**
 * An operation of ODataProvider.operationClasses; its work is not written yet.
 */
public class ListProcedureParamsOp implements RequestHandler {

    public void handle(RequestParameters params) throws ConfigException {
    }

    public String getName() {
        return null;
    }
}
