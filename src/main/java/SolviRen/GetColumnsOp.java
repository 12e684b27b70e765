package SolviRen;

/**
 * GETCOLUMNS: a row for each property of the entity set named by the input TableName
 * (ColumnName, IsKey, SystemDataType the EDM type, IsReadOnly when it is Computed, and its
 * Description).
 */
public class GetColumnsOp extends ODataOp {

    public void handle(RequestParameters params) throws ConfigException {
        // One row per property, in the order the metadata lists them; IsKey and IsReadOnly are
        // written as "true" or "false".
        for (ServiceMetadata.Property p : entitySet(connect(params), params.getParameter("TableName")).properties) {
            SettingsStore row = params.getOutput();
            row.setProperty("ColumnName", p.name);
            row.setProperty("IsKey", String.valueOf(p.key));
            row.setProperty("SystemDataType", p.edmType);
            row.setProperty("IsReadOnly", String.valueOf(p.computed));
            row.setProperty("Description", p.description);
            params.pushOutput();
        }
    }
}
