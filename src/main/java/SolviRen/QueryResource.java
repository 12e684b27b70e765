package SolviRen;

/**
 * A resource held by a running query.
 */
interface QueryResource {
}
