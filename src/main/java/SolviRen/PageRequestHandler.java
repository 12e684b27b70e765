package SolviRen;

import com.google.gson.JsonObject;

/**
 * Reads the rows of a search for IteratorPageProcessor: every entity of the entity set named by
 * the input Table, through the service's own paging (the provider's PagingMode setting). It runs
 * through the processor's iterator, which hands the rows out a page at a time.
 */
public class PageRequestHandler extends ODataOp implements IteratorCapable {

    public void handle(RequestParameters params) throws ConfigException {
        ODataPagingMode paging = (ODataPagingMode) ODataProvider.settings.get(SettingKey.PagingMode);
        for (JsonObject entity : connect(params).readAll(params.getParameter("Table"), paging)) {
            pushEntity(params, entity);
        }
    }

    /**
     * Every search can be run through an iterator.
     */
    public boolean supportsIterator(RequestParameters params) {
        return true;
    }
}
