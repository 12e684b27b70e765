/*
 * A query resource that is also a result source, with named row iterators and a check for more
 * results.
 */
package SolviRen;

interface QueryHandle extends QueryResource, ResultSource {

    RowIterator getRowIterator(String name) throws Exception;

    void setRowIterator(RowIterator iterator);

    boolean hasMore() throws Exception;

    ResultSetInfo getResultSet();
}
