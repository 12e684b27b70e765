package SolviRen;

/**
 * An input a result reader reads from.
 */
interface InputResource {
}
