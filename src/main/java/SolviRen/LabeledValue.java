/*
 * Typed value carrying a label that toString returns, with shared constants for one, null and
 * integer and bigint zero. The two-argument constructor passes -99 as JDBC type and false for
 * quoting; a null label prints NULL_VALUE's label. discard does nothing here, and setValue
 * forwards to the parent's discard.
 */
package SolviRen;

import java.sql.Types;

public class LabeledValue extends TypedValue {
    public static LabeledValue ONE = new LabeledValue(Integer.valueOf(1), "1");
    public static LabeledValue NULL_VALUE = new LabeledValue(null,"<null>");
    public static LabeledValue INTEGER_ZERO = new LabeledValue(Integer.valueOf(0), "0", Types.INTEGER, false);
    public static LabeledValue BIGINT_ZERO = new LabeledValue(Integer.valueOf(0), "0", Types.BIGINT, false);
    private String label;

    public LabeledValue(Object value, String label) {
        this(value, label, -99, false);
    }

    public LabeledValue(Object value, String label, int jdbcType, boolean quoted) {
        super(value, jdbcType, quoted);
        this.label = label;
    }

    @Override
    public void discard(Object v) {

    }

    @Override
    public void setValue(Object object) {
        super.discard(object);
    }

    @Override
    public String toString() {
        if (this.label == null) {
            return NULL_VALUE.toString();
        } else {
            return this.label;
        }
    }
}
