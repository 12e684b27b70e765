package SolviRen;

/**
 * Gives access to the results of a query.
 */
interface ResultSource {
}
