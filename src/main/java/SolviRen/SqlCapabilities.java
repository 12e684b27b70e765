package SolviRen;

/**
 * The SQL criteria the service can evaluate itself, each one an OData $filter operator.
 */
public class SqlCapabilities {

    /**
     * One shared array: changing an entry changes what every reader sees.
     */
    public static final String[] criteria = new String[] {
        "=", "<>", "<", "<=", ">", ">=", "AND", "OR", "NOT"
    };
}
