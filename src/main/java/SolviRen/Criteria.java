package SolviRen;

import java.util.Vector;

/**
 * The conditions a query puts on a metadata table's columns, each a column name, an operator
 * ("=" or "LIKE") and the value as written: a quoted text, or a parameter name starting with '@'
 * whose value the query's arguments hold.
 */
public class Criteria {

    /** Each condition as {column, operator, value}. */
    final Vector<String[]> conditions = new Vector<String[]>();

    /**
     * Returns this so calls chain; conditions are kept in the order added, duplicates included.
     */
    public Criteria add(String column, String operator, String value) {
        conditions.add(new String[] { column, operator, value });
        return this;
    }
}
