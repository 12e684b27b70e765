package SolviRen;

import java.util.ArrayList;

/**
 * An ordered list of parts of a SQL statement, such as columns or procedure parameters.
 */
public class SqlList<T> extends ArrayList<T> {
}
