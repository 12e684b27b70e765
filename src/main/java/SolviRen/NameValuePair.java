/*
 * Holds a name and a value, each any object, set at construction and read back through its
 * getters.
 */
package SolviRen;

/**
 * A name with its value.
 */
class NameValuePair {

    private Object name;

    private Object value;

    public NameValuePair(Object name, Object value) {
        this.name = name;
        this.value = value;
    }

    public Object getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }
}
