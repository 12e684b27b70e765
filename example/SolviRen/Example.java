package SolviRen;

/**
 * The example: starts the stand-in OData service (stubs/), opens a wrapped connection to it
 * through ODataProvider.createConnection, prints each entity set with its key and other
 * columns, and stops the stand-in.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        StandInService service = StandInService.start();
        try {
            ConnectionSettings settings = new ConnectionSettings("URL=" + service.url());
            DataConnection connection = ODataProvider.createConnection(settings, ConnectionMode.WRAPPED);
            for (ServiceMetadata.EntitySet set : connection.getService().getMetadata().entitySets) {
                StringBuilder columns = new StringBuilder();
                for (ServiceMetadata.Property p : set.properties) {
                    columns.append(columns.length() == 0 ? "" : ", ").append(p.name).append(" ").append(p.edmType);
                }
                System.out.println(set.name + "  key: " + String.join(", ", set.keys) + "  columns: " + columns);
            }
        } finally {
            service.stop();
        }
    }
}
