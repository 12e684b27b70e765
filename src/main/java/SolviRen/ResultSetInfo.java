package SolviRen;

/**
 * Describes a result set of a query.
 */
interface ResultSetInfo {
}
