package SolviRen;

/**
 * LISTVIEWS: when the connection lists navigation properties as views (NavigationPropertiesAsViews,
 * the provider default), a row for each navigation property of each entity set, named
 * "Set_Navigation" (TableName, TableType VIEW).
 */
public class ListViewsOp extends ODataOp {

    public void handle(RequestParameters params) throws ConfigException {
        ConnectionSettings settings = (ConnectionSettings) params.getAttribute("connection");
        if (!new ODataProviderOptions(settings).navigationPropertiesAsViews()) {
            return;
        }
        for (ServiceMetadata.EntitySet set : connect(params).getMetadata().entitySets) {
            for (ServiceMetadata.Navigation nav : set.navigations) {
                params.getOutput().setProperty("TableName", set.name + "_" + nav.name);
                params.getOutput().setProperty("TableType", "VIEW");
                params.pushOutput();
            }
        }
    }
}
