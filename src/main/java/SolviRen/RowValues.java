package SolviRen;

import java.util.HashMap;
import java.util.Vector;

/**
 * The values of one result row by position, with the mapping of the column names to their
 * positions.
 */
public class RowValues {

    /** Whether a column whose value is null still appears among the row's names. */
    final boolean keepNulls;

    /**
     * This maps each name to an index into values. ResultRow needs every index to be below
     * values.size().
     */
    final HashMap<String, Integer> columns;

    final Vector<Object> values;

    /** The mapper the values go through before the row gets them, or null to keep them. */
    final ValueMapper mapper;

    /**
     * The map and vector are kept by reference, not copied.
     */
    public RowValues(boolean keepNulls, HashMap<String, Integer> columns, Vector<Object> values, ValueMapper mapper) {
        this.keepNulls = keepNulls;
        this.columns = columns;
        this.values = values;
        this.mapper = mapper;
    }
}
