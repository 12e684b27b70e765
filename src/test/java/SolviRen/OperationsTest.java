/*
 * Runs the RSSBUS.ODATAADOOPS operations by name against a StandInService that is started before
 * each test and stopped after it. Each result row is flattened to "Name=value,..." in the order of
 * getPropertyNames. Every run in a test shares one StateStore, which lets EXECUTESEARCH keep an
 * ITERATOR entry between calls and return the next page. The tests cover the metadata listings, a
 * procedure call, the connection test, insert, update and delete, search paging, query options and
 * direct URLs. They also check that failures leave no iterator behind.
 */
package SolviRen;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Vector;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class OperationsTest {

    private StandInService service;

    /**
     * JUnit creates a new instance for each test, so each test gets its own store, shared by all
     * of its run calls.
     */
    private final StateStore store = new StateStore();

    @BeforeEach
    void start() throws Exception {
        service = StandInService.start();
    }

    @AfterEach
    void stop() {
        service.stop();
    }

    /** Runs the operation by name as a caller does; each row as "Name=value,...". */
    private Vector<String> run(String op, String dsn, String... inputs) throws Exception {
        // Each input is split at its first '=', so a value may itself contain '=', as QueryOptions
        // does. An input with no '=' throws ArrayIndexOutOfBoundsException.
        SettingsStore in = new BaseRecord();
        for (String input : inputs) {
            in.setProperty(input.split("=")[0], input.split("=", 2)[1]);
        }
        // dsn is appended directly after the URL, so it must be empty or begin with ';'.
        RequestParameters params = new RequestParameters(new ConnectionSettings("URL=" + service.url() + dsn), store, in);
        ((RequestHandler) ODataProvider.operationClasses.get("RSSBUS.ODATAADOOPS." + op)
                .getDeclaredConstructor().newInstance()).handle(params);
        Vector<String> rows = new Vector<String>();
        for (SettingsStore row : params.getRows()) {
            StringBuilder s = new StringBuilder();
            for (String name : row.getPropertyNames()) {
                s.append(s.length() == 0 ? "" : ",").append(name).append('=').append(row.getProperty(name));
            }
            rows.add(s.toString());
        }
        return rows;
    }

    @Test
    void metadataOperationsAndProcedureCall() throws Exception {
        // Both the tables and the navigation views are reported in catalog and schema OData.
        String inOData = ",CatalogName=OData,SchemaName=OData";
        assertEquals("[TableName=Categories,TableType=TABLE" + inOData + ", TableName=Products,TableType=TABLE" + inOData + "]",
                run("LISTTABLES", "").toString());
        // Each navigation is listed as a view named Table_Navigation.
        // NavigationPropertiesAsViews=false removes them all.
        assertEquals("[TableName=Categories_Products,TableType=VIEW" + inOData + ", TableName=Products_Category,TableType=VIEW"
                + inOData + "]", run("LISTVIEWS", "").toString());
        assertEquals("[]", run("LISTVIEWS", ";NavigationPropertiesAsViews=false").toString());
        Vector<String> columns = run("GETCOLUMNS", "", "TableName=products");
        // The key column is read-only, and a missing description prints as empty. Index 2 is
        // Price, which has a description from the service.
        assertEquals("ColumnName=ID,IsKey=true,SystemDataType=Edm.Int32,IsReadOnly=true,Description=", columns.get(0));
        assertEquals("ColumnName=Price,IsKey=false,SystemDataType=Edm.Decimal,IsReadOnly=false,Description=The unit price.",
                columns.get(2));
        assertEquals(6, columns.size());
        assertEquals("[Name=Category,AssociatedTable=Categories]", run("LISTNAVIGATIONS", "", "TableName=Products").toString());
        assertEquals("[ProcedureName=ProductsByCategory,ProcedureType=FUNCTION]", run("LISTPROCEDURES", "").toString());
        assertEquals("[ProcedureName=ProductsByCategory,ParameterName=CategoryID,SystemDataType=Edm.Int32,IsNullable=false]",
                run("LISTPROCEDUREPARAMS", "", "ProcedureName=ProductsByCategory").toString());
        // Calling the procedure puts the parameter in the URL as (CategoryID=2) and returns two
        // product rows.
        Vector<String> called = run("EXECPROCEDURE", "", "ProcedureName=ProductsByCategory", "CategoryID=2");
        assertEquals(2, called.size());
        assertTrue(called.get(1).startsWith("ID=4,Name=Cajun Seasoning,Price=22.0,"), called.get(1));
        assertTrue(service.requests.contains("GET /ProductsByCategory(CategoryID=2)"));
    }

    @Test
    void testConnectionSucceedsOnlyWhenTheServiceAnswers() throws Exception {
        // A successful test returns no rows and requests only the service root.
        assertEquals(0, run("TESTCONNECTION", "").size());
        assertEquals("GET /", service.requests.lastElement());
        // Once the service is stopped, its URL can no longer be reached, and the error message
        // begins with that URL.
        service.stop();
        ConfigException e = assertThrows(ConfigException.class, () -> run("TESTCONNECTION", ";Timeout=5"));
        assertTrue(e.getMessage().startsWith("Could not connect to " + service.url()), e.getMessage());
    }

    @Test
    void insertUpdateAndDeleteChangeTheServiceData() throws Exception {
        // The insert returns the created row. Other is not a column of Products and does not
        // appear in it.
        assertEquals("[ID=6,Name=Tofu,Price=23.25,InStock=true]",
                run("EXECUTEINSERT", "", "Table=Products", "ID=6", "Name=Tofu", "Price=23.25", "InStock=true", "Other=x").toString());
        // The update is sent as a PATCH and returns the whole entity, including columns it did not
        // change.
        assertEquals("[ID=3,Name=Aniseed Syrup,Price=9.5,InStock=false,Released=2021-06-30,CategoryID=2]",
                run("EXECUTEUPDATE", "", "Table=Products", "ID=3", "Price=9.5").toString());
        assertTrue(service.requests.contains("PATCH /Products(3)"));
        // The delete returns no rows and leaves only category 1. Deleting category 2 again
        // surfaces the service's 404 as a ConfigException.
        assertEquals("[]", run("EXECUTEDELETE", "", "Table=Categories", "ID=2").toString());
        assertEquals("[ID=1,Name=Beverages]", run("EXECUTESEARCH", "", "Table=Categories").toString());
        assertEquals("The service answered 404: No entity of Categories has the key (2).", assertThrows(ConfigException.class,
                () -> run("EXECUTEDELETE", "", "Table=Categories", "ID=2")).getMessage());
        // An update needs a value for the key column, and the error names the column and the
        // table.
        assertEquals("The key column ID of Products has no value.", assertThrows(ConfigException.class,
                () -> run("EXECUTEUPDATE", "", "Table=Products", "Price=1")).getMessage());
    }

    @Test
    void searchPagesThroughOneStateStoreUntilTheShortPage() throws Exception {
        // With PageSize=2, the five products come in pages of 2, 2 and 1. The last row of a full
        // page carries rows@next for the stored ITERATOR, and the short page ends the iteration
        // and clears the store.
        Vector<String> first = run("EXECUTESEARCH", ";PageSize=2", "Table=Products");
        assertNotNull(store.get("ITERATOR"));
        Vector<String> second = run("EXECUTESEARCH", ";PageSize=2", "Table=Products");
        Vector<String> third = run("EXECUTESEARCH", ";PageSize=2", "Table=Products");
        assertEquals(2, first.size());
        assertEquals(2, second.size());
        assertEquals(1, third.size());
        assertFalse(first.get(0).contains("rows@next"));
        assertTrue(first.get(1).matches("ID=2,.*,rows@next=ITERATOR:.+"), first.get(1));
        assertTrue(second.get(1).matches("ID=4,.*,rows@next=ITERATOR:.+"), second.get(1));
        assertTrue(third.get(0).matches("ID=5,[^@]*"), third.get(0));
        assertNull(store.get("ITERATOR"));
        // the service's own pages of at most 3 rows were followed
        assertEquals(2, service.count("/Products"));
    }

    @Test
    void searchTakesQueryOptionsOrReadsTheDirectUrl() throws Exception {
        // The service now answers with at most two entities, so the three matching products take
        // two requests, which is checked below.
        service.pageLimit = 2;
        // The filter keeps in-stock products priced over 15, ordered by price descending: 4, 2,
        // then 1.
        String options = "QueryOptions=$filter=Price gt 15 and InStock eq true&$select=ID,Name&$orderby=Price desc";
        Vector<String> first = run("EXECUTESEARCH", ";PageSize=2", "Table=Products", options);
        assertEquals("ID=4,Name=Cajun Seasoning", first.get(0));
        assertTrue(first.get(1).matches("ID=2,Name=Chang,rows@next=ITERATOR:.+"), first.get(1));
        assertEquals("[ID=1,Name=Chai]", run("EXECUTESEARCH", ";PageSize=2", "Table=Products", options).toString());
        assertEquals(2, service.count("/Products"));
        // DirectUrl is read as given and takes precedence over Table, so a search on Categories
        // returns product 5.
        assertEquals("[ID=5,Name=Lager]", run("EXECUTESEARCH", "", "Table=Categories",
                "DirectUrl=" + service.url() + "Products?$skip=4&$select=ID,Name").toString());
    }

    @Test
    void unknownTableAndClosedIteratorLeaveNoState() throws Exception {
        // An unknown table fails with the service's 404 text and stores no iterator.
        ConfigException e = assertThrows(ConfigException.class, () -> run("EXECUTESEARCH", "", "Table=Nope"));
        assertEquals("The service answered 404: Resource not found for the segment 'Nope'.", e.getMessage());
        assertNull(store.get("ITERATOR"));
        assertEquals(2, run("EXECUTESEARCH", ";PageSize=2", "Table=Products").size());
        ((IteratorHolder) store.get("ITERATOR")).iterator.close();
        assertEquals(0, run("EXECUTESEARCH", ";PageSize=2", "Table=Products").size());
        assertNull(store.get("ITERATOR"));
    }
}
