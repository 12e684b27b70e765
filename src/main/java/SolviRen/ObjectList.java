/*
 * Keeps items in insertion order in a Vector that subclasses can reach directly.
 */
package SolviRen;

import java.util.Vector;

/**
 * An ordered list of items.
 */
class ObjectList {

    protected Vector<Object> items = new Vector<Object>();

    public void add(Object item) {
        items.add(item);
    }

    public int size() {
        return items.size();
    }
}
