package SolviRen;

import com.google.gson.JsonObject;

/**
 * Reads the rows of a search for IteratorPageProcessor: every entity of the entity set named by
 * the input Table, with the input QueryOptions (OData system query options) as the request's
 * query string, or else every entity at the input DirectUrl, through the service's own paging
 * (the provider's PagingMode setting). It runs through the processor's iterator, which hands the
 * rows out a page at a time.
 */
public class PageRequestHandler extends ODataOp implements IteratorCapable {

    public void handle(RequestParameters params) throws ConfigException {
        // The PagingMode setting must hold an ODataPagingMode, or the cast fails.
        ODataPagingMode paging = (ODataPagingMode) ODataProvider.settings.get(SettingKey.PagingMode);
        // Every page is read into memory before the first row is pushed.
        for (JsonObject entity : connect(params).readAll(path(params), paging)) {
            pushEntity(params, entity);
        }
    }

    /**
     * The DirectUrl input, else the Table input with each of the QueryOptions and its URL-encoded
     * value.
     */
    private static String path(RequestParameters params) throws ConfigException {
        String direct = params.getParameter("DirectUrl");
        // A DirectUrl is used alone and as is, unencoded, even when Table or QueryOptions are also
        // given.
        if (!StringUtils.isNullOrEmpty(direct)) {
            return direct;
        }
        StringBuilder path = new StringBuilder(params.getParameter("Table"));
        String options = params.getParameter("QueryOptions");
        // Options split on "&", then each at its first "=", and only the value is encoded:
        // "$filter=Age gt 3" gives "Table?$filter=Age%20gt%203".
        for (String option : StringUtils.isNullOrEmpty(options) ? new String[0] : options.split("&")) {
            String[] pair = option.split("=", 2);
            path.append(path.indexOf("?") < 0 ? '?' : '&').append(pair[0]).append(pair.length == 1 ? "" : "=" + encode(pair[1]));
        }
        return path.toString();
    }

    /**
     * Every search can be run through an iterator.
     */
    public boolean supportsIterator(RequestParameters params) {
        return true;
    }
}
