package SolviRen;

/**
 * EXECUTEDELETE: DELETEs the entity of the set named by the input Table that the key columns
 * find (the provider's DeleteQueryKeyColumnProvider). It pushes no row.
 */
public class ExecuteDeleteOp extends ODataOp {

    public void handle(RequestParameters params) throws ConfigException {
        ODataService service = connect(params);
        ServiceMetadata.EntitySet set = entitySet(service, params.getParameter("Table"));
        // The key columns come from the inputs through DeleteQueryKeyColumnProvider; no body is
        // sent.
        service.send("DELETE", entityPath(set, params.getSettings(), SettingKey.DeleteQueryKeyColumnProvider), null);
    }
}
