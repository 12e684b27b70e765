/*
 * Concrete record type that adds nothing to its BaseRecord parent.
 */
package SolviRen;

public class DefaultRecord extends BaseRecord {
}
