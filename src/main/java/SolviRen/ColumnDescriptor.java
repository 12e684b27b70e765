package SolviRen;

/**
 * A column that a query on a metadata table asks for, by name.
 */
public class ColumnDescriptor {

    public final String name;

    public ColumnDescriptor(String name) {
        // The name is kept as given; the match against a column's name is left to the table.
        this.name = name;
    }
}
