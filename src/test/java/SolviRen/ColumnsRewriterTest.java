/*
 * Builds a small QueryNode tree by hand and runs ColumnsRewriter over it. Column nodes under the
 * COLUMNS and ORDERBY options, nested ones included, must become ColumnsQueryNode nodes with
 * bracket or double-quote delimiters stripped from their names. Nodes outside those options must
 * keep their identity.
 */
package SolviRen;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import org.junit.jupiter.api.Test;

class ColumnsRewriterTest {

    /**
     * Fails unless the node was replaced by a ColumnsQueryNode, then reads its name through the
     * ColumnsNode cast.
     */
    private static String nameOf(QueryNode node) {
        assertInstanceOf(ColumnsQueryNode.class, node);
        return ((ColumnsNode) node).getName();
    }

    @Test
    void rewritesColumnsOnlyUnderSelectAndOrderBy() throws Exception {
        ColumnsNode filtered = new ColumnsNode("[Unit Price]");
        ColumnsNode top = new ColumnsNode("Name");
        // In order, the root holds a select option with a bracketed column and a nested plain one,
        // an order-by with a double-quoted column, a bare column outside any option, and a filter
        // with a bracketed column.
        QueryNode root = new QueryNode(null,
                new QueryNode(QueryOption.COLUMNS, new ColumnsNode("[Unit Price]"),
                        new QueryNode(null, new ColumnsNode("Name"))),
                new QueryNode(QueryOption.ORDERBY, new ColumnsNode("\"Unit Price\"")),
                top,
                new QueryNode(QueryOption.FILTER, filtered));

        // The same root comes back, so the tree is changed in place rather than copied.
        assertSame(root, new ColumnsRewriter().rewrite(root));

        List<QueryNode> options = root.getChildren();
        List<QueryNode> select = options.get(0).getChildren();
        assertEquals("Unit Price", nameOf(select.get(0)));
        assertEquals("Name", nameOf(select.get(1).getChildren().get(0)));
        assertEquals("Unit Price", nameOf(options.get(1).getChildren().get(0)));
        // After the options are left, and under another option, the nodes stay as written.
        assertSame(top, options.get(2));
        assertSame(filtered, options.get(3).getChildren().get(0));
    }

}
