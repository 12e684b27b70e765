package SolviRen;

import java.util.Vector;

/**
 * The columns a command knows, in order.
 */
public class ColumnSet {

    private final Vector<ColumnDef> columns = new Vector<ColumnDef>();

    public ColumnSet() {
    }

    /**
     * The elements are copied in, so later changes to the array do not reach the set.
     */
    public ColumnSet(ColumnDef[] columns) {
        for (ColumnDef c : columns) {
            this.columns.add(c);
        }
    }

    /**
     * A copy of the columns, so the set may change while a caller walks them.
     */
    public ColumnDef[] getAll() {
        return columns.toArray(new ColumnDef[0]);
    }

    public void add(ColumnDef column) {
        columns.add(column);
    }

    public void remove(ColumnDef column) {
        // ColumnDef does not override equals, so only that same instance goes, and only its first
        // place.
        columns.remove(column);
    }
}
