package SolviRen;

/**
 * The kinds of table constraint.
 */
public enum ConstraintType {
    /**
     * The only kind, so code switching on this type meets nothing else.
     */
    FOREIGN_KEY
}
