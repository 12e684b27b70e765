package SolviRen;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * LISTASSOCIATIONS: reads the links ($ref) of the navigation property NavigationProperty of the
 * entity given by FromTable and FromId (or UrlId), and pushes one "uri" row per link.
 */
public class ListAssociationsOp implements RequestHandler {

    public void handle(RequestParameters params) throws ConfigException {
        ODataService service = open(params).getService();
        String from = entityPath(service, params.getParameter("UrlId"), params.getParameter("FromTable"),
                params.getParameter("FromId"));
        JsonObject answer = service.send("GET", from + "/" + params.getParameter("NavigationProperty") + "/$ref", null);
        // A collection answers its links under "value", a single navigation the one link itself.
        JsonArray links = new JsonArray();
        if (answer != null && answer.has("value")) {
            links = answer.getAsJsonArray("value");
        } else if (answer != null) {
            links.add(answer);
        }
        for (JsonElement link : links) {
            params.getOutput().setProperty("uri", link.getAsJsonObject().get("@odata.id").getAsString());
            params.pushOutput();
        }
    }

    public String getName() {
        return null;
    }

    /**
     * The connection of the request's "connection" attribute.
     */
    static DataConnection open(RequestParameters params) {
        return ODataProvider.createConnection((ConnectionSettings) params.getAttribute("connection"), ConnectionMode.DIRECT);
    }

    /**
     * The entity set of the table, from the service's metadata.
     */
    static ServiceMetadata.EntitySet entitySet(ODataService service, String table) throws ConfigException {
        ServiceMetadata.EntitySet set = service.getMetadata().getEntitySet(table);
        if (set == null) {
            throw new ConfigException("The table '" + table + "' was not found.");
        }
        return set;
    }

    /**
     * The path of an entity: the url when one is given, else Set(id), the id quoted when the
     * set's key is a string.
     */
    static String entityPath(ODataService service, String url, String table, String id) throws ConfigException {
        if (!StringUtils.isNullOrEmpty(url)) {
            return url;
        }
        ServiceMetadata.EntitySet set = entitySet(service, table);
        ServiceMetadata.Property key = set.keys.isEmpty() ? null : set.getProperty(set.keys.get(0));
        boolean quoted = key != null && "Edm.String".equals(key.edmType);
        return set.name + "(" + (quoted ? "'" + id.replace("'", "''") + "'" : id) + ")";
    }
}
