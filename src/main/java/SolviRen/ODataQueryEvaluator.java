package SolviRen;

/**
 * Evaluates a query's criteria at the service: turns a comparison of a column with a value into
 * an OData $filter expression.
 */
public class ODataQueryEvaluator {

    private static final String[] SQL = { "=", "<>", "<", "<=", ">", ">=" };

    private static final String[] ODATA = { "eq", "ne", "lt", "le", "gt", "ge" };

    /**
     * For example ("Name", "=", "O'Neil") gives "Name eq 'O''Neil'". Gives null for an operator
     * the service cannot evaluate, which leaves the criterion to the caller.
     */
    public String filter(String column, String operator, Object value) {
        for (int i = 0; i < SQL.length; i++) {
            if (SQL[i].equals(operator)) {
                String literal = value == null ? "null"
                        : value instanceof String ? "'" + ((String) value).replace("'", "''") + "'" : value.toString();
                return column + " " + ODATA[i] + " " + literal;
            }
        }
        return null;
    }
}
