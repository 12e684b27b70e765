package SolviRen;

import java.util.Hashtable;

/**
 * The values of a query's parameters, by parameter name (with its '@').
 */
public class QueryArguments extends Hashtable<String, String> {
}
