package SolviRen;

/**
 * A named part of a SQL statement (a column, a parameter), with what is known about it: for a
 * procedure parameter its ParameterInfo.
 */
public class SqlItem {

    private final String name;

    /**
     * Kept as Object; a reader casts it, to ParameterInfo for a procedure parameter.
     */
    private final Object info;

    public SqlItem(String name, Object info) {
        this.name = name;
        this.info = info;
    }

    public String getName() {
        return name;
    }

    public Object getInfo() {
        return info;
    }
}
