package SolviRen;

/**
 * EXECUTEUPDATE (the MERGE of the data script): PATCHes the entity of the set named by the input
 * Table that the key columns find (the provider's UpdateQueryKeyColumnProvider) with the other
 * column values of the inputs, then reads it back by its key and pushes it.
 */
public class ExecuteUpdateOp extends ODataOp {

    public void handle(RequestParameters params) throws ConfigException {
        ODataService service = connect(params);
        ServiceMetadata.EntitySet set = entitySet(service, params.getParameter("Table"));
        String path = entityPath(set, params.getSettings(), SettingKey.UpdateQueryKeyColumnProvider);
        // Passes true here where ExecuteInsertOp passes false.
        service.send("PATCH", path, entityBody(set, params.getSettings(), true));
        // The PATCH answer is not used; a fresh GET at the same path gives the row pushed.
        pushEntity(params, service.send("GET", path, null));
    }
}
