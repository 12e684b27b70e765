package SolviRen;

/**
 * LISTTABLES: a row for each entity set of the service's $metadata (TableName, TableType TABLE).
 */
public class ListTablesOp extends ODataOp {

    public void handle(RequestParameters params) throws ConfigException {
        for (ServiceMetadata.EntitySet set : connect(params).getMetadata().entitySets) {
            params.getOutput().setProperty("TableName", set.name);
            params.getOutput().setProperty("TableType", "TABLE");
            params.pushOutput();
        }
    }
}
