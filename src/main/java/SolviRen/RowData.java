package SolviRen;

/**
 * A row for a result: its values, and the prefix (a table alias and a dot, or "") its column
 * names get.
 */
public class RowData {

    /**
     * The prefix is prepended to every column name as it is, so an alias must carry its own dot.
     */
    final String prefix;

    final RowValues values;

    public RowData(String prefix, RowValues values) {
        this.prefix = prefix;
        this.values = values;
    }
}
