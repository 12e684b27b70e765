package SolviRen;

/**
 * A column reference rewritten for the query: it names the service's property and keeps the node
 * it was written as.
 */
public class ColumnsQueryNode extends ColumnsNode {

    /**
     * True when the name is an alias given in the query rather than a property name.
     */
    private final boolean alias;

    private final ColumnsNode source;

    public ColumnsQueryNode(String name, boolean alias, ColumnsNode source) {
        // getName gives the rewritten name; the node as written stays in source.
        super(name);
        this.alias = alias;
        this.source = source;
    }
}
