package SolviRen;

import com.google.gson.JsonObject;

/**
 * CREATEASSOCIATIONS: links the entity given by FromTable and FromId (or UrlId) through its
 * navigation property ToNavigationProperty to the entity ToId of the navigation's target set (or
 * ToUrlId), by a $ref request: POST for a collection, PUT for a single navigation, or the
 * HttpMethod given. Pushes Success.
 */
public class CreateAssociationsOp extends ODataOp {

    public void handle(RequestParameters params) throws ConfigException {
        // The connection, not just its service, is needed because target reads the URL setting.
        DataConnection connection = open(params);
        ODataService service = connection.getService();
        String table = params.getParameter("FromTable");
        String from = ListAssociationsOp.entityPath(service, params.getParameter("UrlId"), table, params.getParameter("FromId"));
        ServiceMetadata.Navigation nav = navigation(service, table, params.getParameter("ToNavigationProperty"));
        JsonObject body = new JsonObject();
        body.addProperty("@odata.id", target(connection, nav, params));
        // An empty HttpMethod picks POST for a collection navigation and PUT for a single one; any
        // method given is upper-cased.
        String method = StringUtils.ifEmpty(params.getParameter("HttpMethod"), nav.collection ? "POST" : "PUT");
        // The request goes to the source entity's path followed by "/", the navigation name and
        // "/$ref".
        service.send(method.toUpperCase(), from + "/" + nav.name + "/$ref", body);
        // Reached only when send returns without throwing, so a failed link pushes no row.
        params.getOutput().setProperty("Success", "true");
        params.pushOutput();
    }

    /**
     * The navigation property of the table.
     */
    static ServiceMetadata.Navigation navigation(ODataService service, String table, String name) throws ConfigException {
        ServiceMetadata.Navigation nav = entitySet(service, table).getNavigation(name);
        // An unknown navigation name is a ConfigException naming both the table and the property.
        if (nav == null) {
            throw new ConfigException("The navigation property '" + name + "' was not found on the table '" + table + "'.");
        }
        return nav;
    }

    /**
     * The full url of the linked entity: ToUrlId, else ToId in the navigation's target set under
     * the service root.
     */
    static String target(DataConnection connection, ServiceMetadata.Navigation nav, RequestParameters params)
            throws ConfigException {
        String url = params.getParameter("ToUrlId");
        // ToUrlId is used exactly as given, not joined to the service root.
        if (!StringUtils.isNullOrEmpty(url)) {
            return url;
        }
        String root = connection.getSettings().getSetting("URL");
        // The root gets a trailing '/' as getServiceRoot does; the entity is looked up in the
        // navigation's target set, not FromTable.
        return (root.endsWith("/") ? root : root + "/")
                + ListAssociationsOp.entityPath(connection.getService(), null, nav.targetSet, params.getParameter("ToId"));
    }
}
