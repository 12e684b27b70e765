package SolviRen;

/**
 * LISTNAVIGATIONS: a row for each navigation property of the entity set named by the input
 * TableName (Name, AssociatedTable the set it leads to).
 */
public class ListNavigationsOp extends ODataOp {

    public void handle(RequestParameters params) throws ConfigException {
        // AssociatedTable is the set name the metadata gives as the target, one row per
        // navigation.
        for (ServiceMetadata.Navigation nav : entitySet(connect(params), params.getParameter("TableName")).navigations) {
            params.getOutput().setProperty("Name", nav.name);
            params.getOutput().setProperty("AssociatedTable", nav.targetSet);
            params.pushOutput();
        }
    }
}
