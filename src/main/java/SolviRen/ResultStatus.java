/*
 * Holds a query's completion state along with its items, keyed items and properties, each set
 * through its own setter. Status changes go through updateStatus, which ignores some transitions.
 */
package SolviRen;

import java.util.Hashtable;
import java.util.List;

public class ResultStatus implements QueryResult {
    private CompletionState status;
    private List<Object> items;
    private Hashtable<ItemKey, List<Object>> itemsByKey;
    private Hashtable<Object, Object> properties;

    /**
     * The collections stay null until their setters are called.
     */
    public ResultStatus(CompletionState status) {
        this.status = status;
    }

    /**
     * If the status is None, Partial and Complete are both ignored. If it is Partial, Complete is
     * ignored but Partial is stored again. If it is Complete, Partial is accepted. Any other new
     * value is always stored.
     */
    public void updateStatus(CompletionState newStatus) {
        // A status never moves up from None, nor from Partial to Complete.
        if (newStatus == CompletionState.Partial) {
            if (status == CompletionState.None) {
                return;
            }
        } else if (newStatus == CompletionState.Complete) {
            if (status == CompletionState.None || status == CompletionState.Partial) {
                return;
            }
        }

        this.status = newStatus;
    }

    /**
     * The list is kept as passed, not copied, so later changes by the caller show through
     * getItems.
     */
    public void setItems(List<Object> items) {
        this.items = items;
    }

    public void setItemsByKey(Hashtable<ItemKey, List<Object>> itemsByKey) {
        this.itemsByKey = itemsByKey;
    }

    public void setProperties(Hashtable<Object, Object> properties) {
        this.properties = properties;
    }

    @Override
    public CompletionState getStatus() {
        return status;
    }

    @Override
    public List<Object> getItems() {
        return items;
    }

    @Override
    public Hashtable<ItemKey, List<Object>> getItemsByKey() {
        return itemsByKey;
    }

    @Override
    public Hashtable<Object, Object> getProperties() {
        return properties;
    }
}
