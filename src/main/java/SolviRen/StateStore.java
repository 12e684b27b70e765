package SolviRen;

import java.util.Hashtable;

/**
 * Values a caller keeps between its requests.
 */
public class StateStore {

    private final Hashtable<String, Object> values = new Hashtable<String, Object>();

    /**
     * The value kept under the name, or null.
     */
    public Object get(String name) {
        return values.get(name);
    }

    public void put(String name, Object value) {
        // Hashtable refuses a null name or value with NullPointerException; use remove to clear a
        // name.
        values.put(name, value);
    }

    public void remove(String name) {
        values.remove(name);
    }
}
