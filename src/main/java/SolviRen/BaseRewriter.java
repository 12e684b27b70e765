package SolviRen;

import java.util.List;

/**
 * Walks a query tree and lets a subclass replace its nodes. Each node's children are rewritten
 * first, then the node itself; the parent keeps whatever node rewriteNode returns. While a node
 * and the nodes below it are rewritten, queryOption holds the system query option they stand
 * under (null outside every option).
 */
public class BaseRewriter {

    protected QueryOption queryOption;

    /**
     * Rewrites the tree below the node, then the node, and returns the node to keep in its place.
     */
    public QueryNode rewrite(QueryNode node) throws Exception {
        // Restored after the subtree, so a sibling sees the option it stands under, not one set
        // inside an earlier sibling.
        QueryOption outer = queryOption;
        if (node.getOption() != null) {
            queryOption = node.getOption();
        }
        List<QueryNode> children = node.getChildren();
        for (int i = 0; i < children.size(); i++) {
            // Each rewritten child is written back into the node's list, which therefore has to
            // accept set.
            children.set(i, rewrite(children.get(i)));
        }
        // Called after the children, so rewriteNode sees the rewritten children.
        QueryNode result = rewriteNode(node);
        queryOption = outer;
        return result;
    }

    /**
     * Returns the node to keep in place of the given one; the base keeps it unchanged.
     */
    protected QueryNode rewriteNode(QueryNode queryNode) throws Exception {
        return queryNode;
    }
}
