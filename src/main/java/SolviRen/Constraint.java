package SolviRen;

/**
 * A table constraint of a kind over a list of columns.
 */
public class Constraint {

    private final ConstraintType type;

    private final SqlList<SqlItem> columns;

    /**
     * Neither argument is checked or copied; the caller's list is the one kept.
     */
    public Constraint(ConstraintType type, SqlList<SqlItem> columns) {
        this.type = type;
        this.columns = columns;
    }

    public ConstraintType getType() {
        return type;
    }

    public SqlList<SqlItem> getColumns() {
        return columns;
    }
}
