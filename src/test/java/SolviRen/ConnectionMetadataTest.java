/*
 * Runs ForeignKeysTable and ODataCommand against the service that StandInService.start() brings up
 * before each test, through a DataConnection built from its URL. The foreign-key tests filter rows
 * with Criteria, sometimes with QueryArguments, and check how the rethrow flag of
 * ConnectionContext handles a service that stops answering. The command tests open SELECT and EXEC
 * statements on one ODataCommand, reopen it on another statement, and read the columns and
 * parameters that loadMetadata fills in.
 */
package SolviRen;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ConnectionMetadataTest {

    /**
     * Started and stopped around every test, so stopping it early in one test leaves the other
     * tests unaffected.
     */
    private StandInService service;

    private DataConnection connection;

    @BeforeEach
    void start() throws Exception {
        service = StandInService.start();
        connection = ODataProvider.createConnection(new ConnectionSettings("URL=" + service.url()), ConnectionMode.DIRECT);
    }

    @AfterEach
    void stop() {
        // In serviceErrorsReachTheCallerOnlyWhenAsked the service has already been stopped, so
        // this is its second stop.
        service.stop();
    }

    /** Each row's values of the sys_foreignkeys columns, joined by blanks. */
    private List<String> keys(boolean rethrow, Criteria criteria, QueryArguments args) throws Exception {
        List<String> rows = new ArrayList<String>();
        // The rethrow flag goes into ConnectionContext. With false, a failing service yields an
        // empty list; with true, it yields a ConfigException.
        for (SettingsStore row : new ForeignKeysTable().getForeignKeys(new ConnectionContext(connection, rethrow), criteria, args)) {
            rows.add(row.getProperty("TableName")
                    + "." + row.getProperty("ColumnName") + "->" + row.getProperty("ReferencedCatalogName") + "."
                    + row.getProperty("ReferencedSchemaName") + "." + row.getProperty("ReferencedTableName") + "."
                    + row.getProperty("ReferencedColumnName") + " " + row.getProperty("ForeignKeyName") + " "
                    + row.getProperty("ForeignKeyType") + " " + row.getProperty("KeySeq") + " " + row.getProperty("DeleteRule"));
        }
        return rows;
    }

    @Test
    void childSetImportsAndParentSetExportsTheConstraintKey() throws Exception {
        // Shared row prefix: Products.CategoryID references Categories.ID in catalog OData and
        // schema OData under the key name Category. The type suffix, KeySeq 1 and DeleteRule 0
        // follow.
        String row = "Products.CategoryID->OData.OData.Categories.ID Category FOREIGNKEY_TYPE_";
        assertEquals(List.of(row + "IMPORT 1 0"), keys(true, new Criteria().add("TableName", "=", "'Products'"), null));
        // With no ForeignKeyType criterion only import rows are listed, so Categories, which
        // imports nothing, gives no rows.
        assertEquals(List.of(), keys(true, new Criteria().add("TableName", "=", "'Categories'"), null));
        QueryArguments args = new QueryArguments();
        // The criterion value "@type" is resolved through the named argument. The lower-case
        // 'categories' still matches, so the referenced table name is compared without regard to
        // case.
        args.put("@type", "FOREIGNKEY_TYPE_EXPORT");
        Criteria exported = new Criteria().add("ForeignKeyType", "=", "@type").add("ReferencedTableName", "=", "'categories'");
        assertEquals(List.of(row + "EXPORT 1 0"), keys(true, exported, args));
        // Products is never a referenced table, so asking for its exports finds nothing.
        assertEquals(List.of(), keys(true, new Criteria().add("ForeignKeyType", "=", "'FOREIGNKEY_TYPE_EXPORT'")
                .add("ReferencedTableName", "=", "'Products'"), null));
    }

    @Test
    void catalogAndSchemaFilter() throws Exception {
        // LIKE ignores case, so 'o%a' matches OData. 'O_Dat%' fails because _ takes the D and
        // leaves "ata" where "Dat" is needed. '_Data' matches with _ taking the O. 'Data%' fails
        // because the name starts with O.
        assertEquals(1, keys(true, new Criteria().add("CatalogName", "LIKE", "'o%a'"), null).size());
        assertEquals(0, keys(true, new Criteria().add("SchemaName", "LIKE", "'O_Dat%'"), null).size());
        assertEquals(1, keys(true, new Criteria().add("ForeignKeyType", "=", "'FOREIGNKEY_TYPE_EXPORT'")
                .add("ReferencedSchemaName", "LIKE", "'_Data'"), null).size());
        assertEquals(0, keys(true, new Criteria().add("ForeignKeyType", "=", "'FOREIGNKEY_TYPE_EXPORT'")
                .add("ReferencedCatalogName", "LIKE", "'Data%'"), null).size());
        assertEquals(0, keys(true, new Criteria().add("CatalogName", "=", "'Other'"), null).size());
    }

    @Test
    void serviceErrorsReachTheCallerOnlyWhenAsked() throws Exception {
        // With the service down, the same call gives an empty list without rethrow and a
        // ConfigException with it.
        service.stop();
        assertEquals(List.of(), keys(false, new Criteria(), null));
        assertThrows(ConfigException.class, () -> keys(true, new Criteria(), null));
    }

    private ODataCommand command(SqlStatement statement, SettingsStore values) {
        // The third argument of open supplies the record that parameter values are read from. The
        // reopen calls below pass command.owner in its place.
        ODataCommand command = new ODataCommand();
        command.open(connection, statement, () -> values);
        return command;
    }

    /**
     * Lists each column as name/kind separated by blanks, for example "ID/3 Name/3"; an empty set
     * gives "".
     */
    private static String names(ColumnSet columns) {
        StringBuilder s = new StringBuilder();
        for (ColumnDef c : columns.getAll()) {
            s.append(c.getName()).append('/').append(c.getKind()).append(' ');
        }
        return s.toString().trim();
    }

    @Test
    void commandOnATableLoadsItsColumnsOncePerStatement() throws Exception {
        // The schema is given in lower case as "odata" and still resolves.
        ODataCommand command = command(new SqlStatement(StatementKind.SELECT, new SqlTable(null, "odata", "Products"), null), new BaseRecord());
        command.loadMetadata();
        // Products has six columns, all of kind 3, and a SELECT has no input columns.
        assertEquals("ID/3 Name/3 Price/3 InStock/3 Released/3 CategoryID/3", names(command.columns));
        assertEquals("", names(command.inputColumns));
        // Reopening the same command on Categories and loading again gives only its two columns,
        // so the columns are reloaded for each statement.
        command.open(connection, new SqlStatement(StatementKind.SELECT, new SqlTable(null, null, "Categories"), null), command.owner);
        command.loadMetadata();
        assertEquals("ID/3 Name/3", names(command.columns));
        // Catalog "Other" does not match the service, so the table is not found and the error
        // falls into ErrorCategory.STMT.
        command.open(connection, new SqlStatement(StatementKind.SELECT, new SqlTable("Other", null, "Categories"), null), command.owner);
        ProviderException e = assertThrows(ProviderException.class, command::loadMetadata);
        assertEquals("The table or procedure 'Categories' does not exist.", e.getMessage());
        assertEquals(ErrorCategory.STMT, e.getCategory());
    }

    /**
     * Builds an EXEC of ProductsByCategory. A "+out" suffix is stripped from the name and passed
     * as ParameterInfo's second argument, so "Total+out" becomes item Total with
     * ParameterInfo(true, true).
     */
    private static SqlStatement exec(String... parameters) {
        SqlList<SqlItem> items = new SqlList<SqlItem>();
        for (String p : parameters) {
            items.add(new SqlItem(p.replace("+out", ""), new ParameterInfo(true, p.endsWith("+out"))));
        }
        return new SqlStatement(StatementKind.EXEC, new SqlTable(null, null, "ProductsByCategory"), new SqlProcedureCall(items));
    }

    @Test
    void execMapsInputParametersToProcedureColumns() throws Exception {
        BaseRecord values = new BaseRecord();
        values.setProperty("@CategoryID", "2");
        // Of the four items (CategoryID, CategoryID#2, @CategoryID and output Total), the three
        // input ones map to procedure columns named CategoryID, yielding three parameter infos and
        // a single distinct input column.
        ODataCommand command = command(exec("CategoryID", "CategoryID#2", "@CategoryID", "Total+out"), values);
        command.loadMetadata();
        assertEquals("CategoryID/1", names(command.inputColumns));
        assertEquals("CategoryID/1 CategoryID/1 CategoryID/1", names(command.procedureColumns));
        assertEquals(3, command.parameterInfos.size());
        assertEquals("2", command.inputs.getProperty("@CategoryID"));
        // Only the @-named value is copied into inputs; the bare name CategoryID has no value
        // there.
        assertNull(command.inputs.getProperty("CategoryID"));
        // Nope matches no parameter of the procedure, and the error message names it.
        command.open(connection, exec("CategoryID", "Nope"), command.owner);
        ProviderException e = assertThrows(ProviderException.class, command::loadMetadata);
        assertEquals("The parameter 'Nope' does not exist.", e.getMessage());
    }
}
