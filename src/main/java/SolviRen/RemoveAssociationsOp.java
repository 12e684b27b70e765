package SolviRen;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * REMOVEASSOCIATIONS: removes the link of the navigation property ToNavigationProperty from the
 * entity given by FromTable and FromId (or UrlId) by a DELETE of its $ref; for a collection the
 * link to remove is the entity ToId (or ToUrlId), sent as $id. Pushes Success.
 */
public class RemoveAssociationsOp extends ODataOp {

    public void handle(RequestParameters params) throws ConfigException {
        DataConnection connection = open(params);
        ODataService service = connection.getService();
        String table = params.getParameter("FromTable");
        String from = ListAssociationsOp.entityPath(service, params.getParameter("UrlId"), table, params.getParameter("FromId"));
        ServiceMetadata.Navigation nav = CreateAssociationsOp.navigation(service, table, params.getParameter("ToNavigationProperty"));
        // The DELETE goes to the link ($ref), so only the association goes; both entities stay.
        String path = from + "/" + nav.name + "/$ref";
        if (nav.collection) {
            // The target id goes in the query string and is encoded so that characters such as
            // '&', '=' or '?' in it cannot split that string.
            path += "?$id=" + URLEncoder.encode(CreateAssociationsOp.target(connection, nav, params), StandardCharsets.UTF_8);
        }
        service.send("DELETE", path, null);
        // This is reached only when no earlier step threw.
        params.getOutput().setProperty("Success", "true");
        params.pushOutput();
    }
}
