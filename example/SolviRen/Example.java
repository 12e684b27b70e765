package SolviRen;

import java.util.Vector;

/**
 * The example: starts the stand-in OData service (stubs/) and runs operations by name, the way a
 * caller does (a RequestParameters with the connection settings, its StateStore and the inputs;
 * the class from ODataProvider.operationClasses; the rows it pushed): LISTTABLES, GETCOLUMNS of
 * each table (its columns and key columns), EXECUTESEARCH
 * a page of two rows at a time until the short page, and EXECUTEINSERT. It prints the rows and
 * stops the stand-in.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        StandInService service = StandInService.start();
        try {
            // With PageSize=2 each EXECUTESEARCH pushes at most two rows, so the Products search
            // below runs over several pages.
            ConnectionSettings settings = new ConnectionSettings("URL=" + service.url() + ";PageSize=2");
            StateStore store = new StateStore();
            // One store serves every run, so state that one operation leaves in it, such as the
            // search's ITERATOR, reaches the next.
            Vector<SettingsStore> tables = run("LISTTABLES", settings, store);
            print("LISTTABLES", tables);
            for (SettingsStore table : tables) {
                String name = table.getProperty("TableName");
                print("GETCOLUMNS " + name, run("GETCOLUMNS", settings, store, "TableName", name));
            }
            // The first page always runs; later pages run only while the last search left an
            // ITERATOR in the store.
            for (int page = 1; page == 1 || store.get("ITERATOR") != null; page++) {
                print("EXECUTESEARCH Products, page " + page, run("EXECUTESEARCH", settings, store, "Table", "Products"));
            }
            print("EXECUTEINSERT", run("EXECUTEINSERT", settings, store,
                    "Table", "Products", "ID", "6", "Name", "Tofu", "Price", "23.25", "CategoryID", "2"));
        } finally {
            service.stop();
        }
    }

    /**
     * Runs the operation of that name on the inputs (name, value, ...) and gives the pushed rows.
     */
    static Vector<SettingsStore> run(String operation, ConnectionSettings settings, StateStore store, String... inputs)
            throws Exception {
        SettingsStore in = new BaseRecord();
        // Inputs come as name, value pairs; an odd count fails with ArrayIndexOutOfBoundsException
        // on the last name.
        for (int i = 0; i < inputs.length; i += 2) {
            in.setProperty(inputs[i], inputs[i + 1]);
        }
        RequestParameters params = new RequestParameters(settings, store, in);
        // A name with no entry gives null here, and the next line then throws
        // NullPointerException.
        Class<?> op = ODataProvider.operationClasses.get("RSSBUS.ODATAADOOPS." + operation);
        ((RequestHandler) op.getDeclaredConstructor().newInstance()).handle(params);
        return params.getRows();
    }

    private static void print(String title, Vector<SettingsStore> rows) throws ConfigException {
        System.out.println(title + ":");
        for (SettingsStore row : rows) {
            StringBuilder line = new StringBuilder(" ");
            for (String name : row.getPropertyNames()) {
                line.append(' ').append(name).append('=').append(row.getProperty(name));
            }
            System.out.println(line);
        }
    }
}
