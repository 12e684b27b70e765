package SolviRen;

/**
 * A column of a table or a parameter of a procedure, with its JDBC procedure-column kind
 * (DatabaseMetaData.procedureColumnIn, procedureColumnResult and the others).
 */
public class ColumnDef {

    private final String name;

    private final int kind;

    /**
     * kind is kept as given, with no check that it is one of the DatabaseMetaData constants.
     */
    public ColumnDef(String name, int kind) {
        this.name = name;
        this.kind = kind;
    }

    public String getName() {
        return name;
    }

    public int getKind() {
        return kind;
    }
}
