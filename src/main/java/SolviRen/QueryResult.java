package SolviRen;

import java.util.Hashtable;
import java.util.List;

/**
 * The outcome of a query: how far it completed, its items, the items by key and its properties.
 */
public interface QueryResult {

    CompletionState getStatus();

    List<Object> getItems();

    /**
     * Each key maps to a list, so one key may hold several items.
     */
    Hashtable<ItemKey, List<Object>> getItemsByKey();

    Hashtable<Object, Object> getProperties();
}
