package SolviRen;

/**
 * A column reference in a query, by its name as written.
 */
public class ColumnsNode extends QueryNode {

    private final String name;

    /**
     * The name is kept as written, brackets or quotes included.
     */
    public ColumnsNode(String name) {
        super(null);
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
