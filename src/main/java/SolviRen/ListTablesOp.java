package SolviRen;

/**
 * LISTTABLES: a row for each entity set of the service's $metadata (TableName, TableType TABLE,
 * CatalogName, SchemaName).
 */
public class ListTablesOp extends ODataOp {

    public void handle(RequestParameters params) throws ConfigException {
        DataConnection connection = open(params);
        // One TABLE row per entity set, in metadata order.
        for (ServiceMetadata.EntitySet set : connection.getService().getMetadata().entitySets) {
            pushTable(params, connection, set.name, "TABLE");
        }
    }
}
