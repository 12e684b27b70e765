package SolviRen;

/**
 * Where a RefLookup's names come from.
 */
interface RefSource {
}
