package SolviRen;

/**
 * A value with its JDBC type and whether it is written quoted. Setting a new value discards the
 * old one: a value that holds a resource is closed.
 */
public class TypedValue {

    private Object value;

    private int jdbcType;

    private boolean quoted;

    public TypedValue(Object value, int jdbcType, boolean quoted) {
        this.value = value;
        this.jdbcType = jdbcType;
        this.quoted = quoted;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        // The old value is closed first, so setting the same object again closes the one then
        // kept.
        discard(this.value);
        this.value = value;
    }

    /**
     * Releases a value that is no longer kept; an AutoCloseable value is closed, quietly.
     */
    public void discard(Object v) {
        if (v instanceof AutoCloseable) {
            // A failing close is ignored, so discard and setValue never throw from it.
            try {
                ((AutoCloseable) v).close();
            } catch (Exception e) {
            }
        }
    }
}
