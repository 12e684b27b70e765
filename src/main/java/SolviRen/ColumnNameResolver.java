package SolviRen;

/**
 * Turns a column reference as written in a query into the service's property name. A reference
 * written in brackets or double quotes ("[Unit Price]", "\"Unit Price\"") names the property
 * inside them; any other reference is the property name itself.
 */
public class ColumnNameResolver {

    private static final ColumnNameResolver INSTANCE = new ColumnNameResolver();

    public static ColumnNameResolver getInstance() {
        return INSTANCE;
    }

    public String resolve(String reference) {
        int last = reference.length() - 1;
        // At least two characters and a matching pair are needed: "[Unit Price]" gives "Unit
        // Price", while "[Name\"" stays as it is.
        if (last > 0 && (reference.charAt(0) == '[' && reference.charAt(last) == ']'
                || reference.charAt(0) == '"' && reference.charAt(last) == '"')) {
            return reference.substring(1, last);
        }
        return reference;
    }
}
