/*
 * Turns a ColumnsNode into a ColumnsQueryNode that carries its resolved name, but only when the
 * query option is COLUMNS or ORDERBY.
 */
package SolviRen;

public class ColumnsRewriter extends BaseRewriter {

    @Override
    protected QueryNode rewriteNode(QueryNode queryNode) throws Exception {
        if (queryNode instanceof ColumnsNode) {
            if (queryOption == QueryOption.COLUMNS || queryOption == QueryOption.ORDERBY) {
                ColumnsNode node = (ColumnsNode) queryNode;
                return new ColumnsQueryNode(
                        ColumnNameResolver.getInstance().resolve(node.getName()), false,
                        node);
            }
        }
        // Any other node type, or a ColumnsNode under any other option, is handed to the base
        // rewriter unchanged.
        return super.rewriteNode(queryNode);
    }
}
