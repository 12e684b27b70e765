package SolviRen;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * LISTASSOCIATIONS: reads the links ($ref) of the navigation property NavigationProperty of the
 * entity given by FromTable and FromId (or UrlId), and pushes one "uri" row per link.
 */
public class ListAssociationsOp extends ODataOp {

    public void handle(RequestParameters params) throws ConfigException {
        ODataService service = connect(params);
        String from = entityPath(service, params.getParameter("UrlId"), params.getParameter("FromTable"),
                params.getParameter("FromId"));
        // Returns only the links, not the related entities.
        JsonObject answer = service.send("GET", from + "/" + params.getParameter("NavigationProperty") + "/$ref", null);
        // A collection answers its links under "value", a single navigation the one link itself.
        JsonArray links = new JsonArray();
        if (answer != null && answer.has("value")) {
            links = answer.getAsJsonArray("value");
        } else if (answer != null) {
            // A missing or null answer gives no rows.
            links.add(answer);
        }
        for (JsonElement link : links) {
            // Each link must be an object with "@odata.id".
            params.getOutput().setProperty("uri", link.getAsJsonObject().get("@odata.id").getAsString());
            params.pushOutput();
        }
    }

    /**
     * The path of an entity: the url when one is given, else Set(id), the id written as a
     * literal of the set's key.
     */
    static String entityPath(ODataService service, String url, String table, String id) throws ConfigException {
        // A given url is used as it stands; table and id are then ignored.
        if (!StringUtils.isNullOrEmpty(url)) {
            return url;
        }
        ServiceMetadata.EntitySet set = entitySet(service, table);
        // Only the first key is used, so Set(id) addresses a single-key entity; "Orders" with an
        // int key and id 5 gives "Orders(5)".
        return set.name + "(" + literal(set.getProperty(set.keys.get(0)), id) + ")";
    }
}
