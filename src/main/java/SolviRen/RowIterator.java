package SolviRen;

/**
 * Steps through the rows of a result.
 */
interface RowIterator {
}
