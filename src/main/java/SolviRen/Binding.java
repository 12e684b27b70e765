package SolviRen;

/**
 * What a BoundPair is bound to.
 */
interface Binding {
}
