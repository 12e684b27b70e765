/*
 * Foreign-key constraint over a column list, with a ColumnInfo key fixed at construction and a
 * references list set separately.
 */
package SolviRen;

public class ForeignKeyConstraint
    extends Constraint {
  public ForeignKeyConstraint(SqlList<SqlItem> columns, ColumnInfo key) {
    super(ConstraintType.FOREIGN_KEY, columns);
    this.key = key;
  }

  public void setReferences(SqlList<SqlItem> references) {
    this.references = references;
  }

  public SqlList<SqlItem> getReferences() {
    return this.references;
  }

  public ColumnInfo getKey() {
    return this.key;
  }

  private final ColumnInfo key;
  /**
   * Stays null until setReferences is called.
   */
  private SqlList<SqlItem> references;
}
