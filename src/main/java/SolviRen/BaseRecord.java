package SolviRen;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

/**
 * The provider's row and settings type: named string values kept in the order they were first
 * set, names matched without regard to case, each name holding one or more values reached by
 * index, and an enabled flag.
 *
 * The map view (getMap/setMap) holds each name with the Vector of its values; the list view
 * (getList/setList) holds the names in order.
 */
public class BaseRecord implements SettingsStore {

    private Vector<String> names = new Vector<String>();

    private Hashtable<String, Vector<String>> values = new Hashtable<String, Vector<String>>();

    private boolean enabled;

    /**
     * Locale.ROOT keeps matching independent of the default locale, where lower-casing can change
     * letters such as I.
     */
    private static String key(String name) {
        return name.toLowerCase(Locale.ROOT);
    }

    /**
     * Only the first creation adds to the order, so the order keeps the spelling the name was
     * first set with.
     */
    private Vector<String> valuesOf(String name, boolean create) {
        Vector<String> v = values.get(key(name));
        if (v == null && create) {
            v = new Vector<String>();
            values.put(key(name), v);
            names.add(name);
        }
        return v;
    }

    public String getProperty(String name) throws ConfigException {
        return getPropertyAt(name, 0);
    }

    /**
     * Gives null when the name or the index is absent.
     */
    public String getPropertyAt(String name, int index) throws ConfigException {
        Vector<String> v = valuesOf(name, false);
        // A negative or past-the-end index gives null rather than throwing.
        return v == null || index < 0 || index >= v.size() ? null : v.get(index);
    }

    public int getIntProperty(String name) throws ConfigException {
        String value = getProperty(name);
        try {
            // Surrounding blanks are allowed; a missing name (null) and a non-number both end as
            // ConfigException.
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            throw new ConfigException("The value of " + name + " is not an integer: " + value);
        }
    }

    public String[] getPropertyNames() {
        return names.toArray(new String[0]);
    }

    public String[] getValuesOf(String name) {
        Vector<String> v = valuesOf(name, false);
        return v == null ? new String[0] : v.toArray(new String[0]);
    }

    /**
     * Replaces every value of the name by this one; a null value removes the name.
     */
    public void setProperty(String name, String value) throws ConfigException {
        if (value == null) {
            removeProperty(name);
            return;
        }
        // Reusing the existing list keeps the name at its place in the order.
        Vector<String> v = valuesOf(name, true);
        v.clear();
        v.add(value);
    }

    /**
     * Sets the value at the index, padding the values before it with "".
     */
    public void setPropertyAt(String name, String value, int index) throws ConfigException {
        Vector<String> v = valuesOf(name, true);
        // For example, index 2 on a new name gives the values "", "", value.
        while (v.size() <= index) {
            v.add("");
        }
        v.set(index, value);
    }

    public void removeProperty(String name) throws ConfigException {
        if (values.remove(key(name)) != null) {
            // findIndex ignores case, so the order entry goes even when removed under another
            // spelling.
            names.remove(findIndex(name));
        }
    }

    /**
     * Adds every name and value of the source, replacing the values of names already here.
     */
    public void copyFrom(SettingsStore source) throws ConfigException {
        for (String name : source.getPropertyNames()) {
            Vector<String> v = new Vector<String>();
            for (String value : source.getValuesOf(name)) {
                v.add(value);
            }
            // Replaces the values of a name already here in place; a new name joins the end of the
            // order.
            setListProperty(name, v);
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public HashMap getMap() throws ConfigException {
        HashMap<String, Vector<String>> map = new HashMap<String, Vector<String>>();
        for (String name : names) {
            // Each list is copied, so changes to the returned map do not reach this record.
            map.put(name, new Vector<String>(values.get(key(name))));
        }
        return map;
    }

    /**
     * Replaces the contents by the map's names; a value that is a Vector gives several values,
     * any other value its text.
     */
    public void setMap(HashMap map) throws ConfigException {
        // Cleared first, so only the map's names remain, in the map's key order, which a HashMap
        // does not fix.
        names.clear();
        values.clear();
        for (Object name : map.keySet()) {
            Object value = map.get(name);
            Vector<String> v = new Vector<String>();
            if (value instanceof Vector) {
                for (Object o : (Vector) value) {
                    // A null element stays a null value; a null map value leaves the name with no
                    // values.
                    v.add(o == null ? null : o.toString());
                }
            } else if (value != null) {
                v.add(value.toString());
            }
            setListProperty(name.toString(), v);
        }
    }

    public Vector getList() throws ConfigException {
        return new Vector<String>(names);
    }

    /**
     * Puts the names in the list's order; names here that the list lacks follow in their own
     * order, and names that are not here are left out.
     */
    public void setList(Vector list) throws ConfigException {
        Vector<String> ordered = new Vector<String>();
        for (Object o : list) {
            int i = findIndex(o.toString());
            // A name listed twice or in other cases is placed once, under the spelling stored
            // here.
            if (i >= 0 && !ordered.contains(names.get(i))) {
                ordered.add(names.get(i));
            }
        }
        for (String name : names) {
            if (!ordered.contains(name)) {
                ordered.add(name);
            }
        }
        names = ordered;
    }

    /**
     * The position of the name in the order of names, or -1.
     */
    public int findIndex(String name) throws ConfigException {
        for (int i = 0; i < names.size(); i++) {
            if (names.get(i).equalsIgnoreCase(name)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Adds one more value under the name.
     */
    public void addProperty(String name, String value) throws ConfigException {
        valuesOf(name, true).add(value);
    }

    public void setListProperty(String name, Vector values) throws ConfigException {
        Vector<String> v = valuesOf(name, true);
        v.clear();
        for (Object o : values) {
            v.add(o == null ? null : o.toString());
        }
    }

    public String getNameAt(int index) throws ConfigException {
        // Throws ArrayIndexOutOfBoundsException for an index outside the names.
        return names.get(index);
    }
}
