/*
 * Command that takes its connection info from the statement's target when there is one and
 * otherwise defers to the base class. loadMetadata looks up the target table's columns, drops a
 * kind-1 "*" column while setting hasWildcard, and collects kind 1, 2 and 4 columns as inputs. For
 * EXEC statements with a procedure call, each input-only parameter is matched to a column, and an
 * error is thrown if none is found.
 */
package SolviRen;

import java.util.ArrayList;

class ODataCommand
    extends CommandBase {
  @Override
  protected ColumnInfo getConnectionInfo() {
    // With no target, the base class's connection info is used.
    return (this.statement.getTarget() == null) ? super.getConnectionInfo() : this.statement.getTarget().getColumnInfo();
  }

  @Override
  protected void bindInputs()
      throws Exception {
    bind(this.statement, this.inputs, this.owner.getParameterValues());
  }

  @Override
  protected void loadMetadata()
      throws Exception {
    // Without a target the column set is reset so the base class loads it afresh.
    if (this.statement.getTarget() == null) {
      this.columns = null;
      super.loadMetadata();

      return;
    }

    // prepare() may already fill the columns; the lookup below runs only if they are still null.
    prepare();

    if (this.columns == null) {

      ColumnInfo info = getConnectionInfo();
      try {
        String schema = info.getSchema();
        String catalog = info.getCatalog();
        String table = info.getTable();

        this.columns = new ColumnSet(metadata().getColumns(schema, catalog, table));
        this.inputColumns = new ColumnSet();

        for (ColumnDef column : this.columns.getAll()) {
          if ("*".equals(column.getName()) && column.getKind() == 1) {
            this.columns.remove(column);
            this.hasWildcard = true;

            continue;
          }
          if (column.getKind() == 1 || column
              .getKind() == 4 || column
              .getKind() == 2) {
            this.inputColumns.add(column);
          }
        }
      } catch (Exception ex) {

        // Any lookup failure is rethrown as a STMT-category error.
        throw ErrorFactory.wrap(ex, ErrorCategory.STMT);
      }


      if (this.statement != null && this.statement
        .getProcedureCall() != null && this.statement
        .getKind() == StatementKind.EXEC) {
        this.procedureColumns = new ColumnSet();
        this.parameterInfos = new ArrayList();

        SqlList<SqlItem> parameters = this.statement.getProcedureCall().getParameters();

        for (int i = 0; i < parameters.size(); i++) {
          SqlItem parameter = parameters.get(i);
          ParameterInfo parameterInfo = (ParameterInfo)parameter.getInfo();

          // Output and in/out parameters are skipped; only pure inputs need a matching column.
          if (parameterInfo.isInput() && !parameterInfo.isOutput()) {
            ColumnDef columnInfo = findColumn(parameter.getName(), 0);
            // Unmatched names are retried without a '#' suffix or with an '@' prefix.
            if (columnInfo == null) {
              // Example: "p#1" retries as "p", "@p" retries with findColumn's second argument set
              // to 1, and "p" retries as "@p".
              int index = (parameter.getName() == null) ? -1 : parameter.getName().indexOf("#");

              if (index > -1) {
                columnInfo = findColumn(parameter.getName().substring(0, index), 0);
              } else if (SettingsUtil.startsWith(parameter.getName(), "@")) {
                columnInfo = findColumn(parameter.getName(), 1);
              } else {
                columnInfo = findColumn("@" + parameter.getName(), 0);
              }
            } 


            if (columnInfo == null) {
              throw ErrorFactory.create(ErrorCategory.STMT, "The parameter '{0}' does not exist.", new Object[] { parameter.getName() });
            }

            // Both lists grow together, so index i of procedureColumns belongs to index i of
            // parameterInfos.
            this.procedureColumns.add(columnInfo);
            this.parameterInfos.add(parameterInfo);
          } 
        } 
      } 
    } 
  }
}
