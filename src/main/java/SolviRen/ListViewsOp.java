package SolviRen;

/**
 * LISTVIEWS: when the connection lists navigation properties as views (NavigationPropertiesAsViews,
 * the provider default), a row for each navigation property of each entity set, named
 * "Set_Navigation" (TableName, TableType VIEW, CatalogName, SchemaName).
 */
public class ListViewsOp extends ODataOp {

    public void handle(RequestParameters params) throws ConfigException {
        // The setting is read before opening, so no connection is opened when views are off.
        ConnectionSettings settings = (ConnectionSettings) params.getAttribute("connection");
        if (!new ODataProviderOptions(settings).navigationPropertiesAsViews()) {
            return;
        }
        DataConnection connection = open(params);
        for (ServiceMetadata.EntitySet set : connection.getService().getMetadata().entitySets) {
            for (ServiceMetadata.Navigation nav : set.navigations) {
                // Set "Orders" with navigation "Items" gives the view "Orders_Items".
                pushTable(params, connection, set.name + "_" + nav.name, "VIEW");
            }
        }
    }
}
