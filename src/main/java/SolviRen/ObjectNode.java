package SolviRen;

/**
 * A node in the tree of named objects; a named object holds its parent as one.
 */
public interface ObjectNode {
}
