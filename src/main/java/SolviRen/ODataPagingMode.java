package SolviRen;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Server-driven paging: a page of an OData v4 answer leads to the next one through its
 * "@odata.nextLink".
 */
public class ODataPagingMode {

    /**
     * The link to the page after this one, or null on the last page.
     */
    public String nextLink(JsonObject page) {
        JsonElement next = page.get("@odata.nextLink");
        // A missing link and a JSON null both end paging; the link may be a full URL, which send
        // takes as a path.
        return next == null || next.isJsonNull() ? null : next.getAsString();
    }
}
