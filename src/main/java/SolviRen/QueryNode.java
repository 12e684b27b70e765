package SolviRen;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A node of a parsed query tree. A node that opens a system query option (the $select list, the
 * $orderby list, ...) names it; the nodes below it stand under that option.
 */
public class QueryNode {

    private final QueryOption option;

    private final List<QueryNode> children;

    public QueryNode(QueryOption option, QueryNode... children) {
        this.option = option;
        // The varargs array is copied into an ArrayList so that the list can grow and shrink.
        // Arrays.asList alone would be fixed-size and backed by the caller's array.
        this.children = new ArrayList<QueryNode>(Arrays.asList(children));
    }

    /**
     * The option this node opens, or null.
     */
    public QueryOption getOption() {
        return option;
    }

    /**
     * The child nodes, in order; a rewriter replaces them in place.
     */
    public List<QueryNode> getChildren() {
        // The live list is returned, not a copy, so a rewriter's edits change this node itself.
        return children;
    }
}
