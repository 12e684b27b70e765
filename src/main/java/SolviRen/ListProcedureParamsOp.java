package SolviRen;

/**
 * LISTPROCEDUREPARAMS: a row for each parameter of the function or action import named by the
 * input ProcedureName (ProcedureName, ParameterName, SystemDataType the EDM type, IsNullable).
 */
public class ListProcedureParamsOp extends ODataOp {

    public void handle(RequestParameters params) throws ConfigException {
        ServiceMetadata.Operation op = procedure(connect(params), params.getParameter("ProcedureName"));
        for (ServiceMetadata.Property p : op.parameters) {
            SettingsStore row = params.getOutput();
            // ProcedureName is the import's name as the metadata spells it; IsNullable is "true"
            // or "false".
            row.setProperty("ProcedureName", op.name);
            row.setProperty("ParameterName", p.name);
            row.setProperty("SystemDataType", p.edmType);
            row.setProperty("IsNullable", String.valueOf(p.nullable));
            params.pushOutput();
        }
    }
}
