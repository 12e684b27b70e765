package SolviRen;

/**
 * EXECUTEINSERT: POSTs the column values of the inputs as a new entity of the entity set named
 * by the input Table, and pushes the entity the service created.
 */
public class ExecuteInsertOp extends ODataOp {

    public void handle(RequestParameters params) throws ConfigException {
        ODataService service = connect(params);
        ServiceMetadata.EntitySet set = entitySet(service, params.getParameter("Table"));
        // Passes false where ExecuteUpdateOp passes true for its PATCH body.
        pushEntity(params, service.send("POST", set.name, entityBody(set, params.getSettings(), false)));
    }
}
