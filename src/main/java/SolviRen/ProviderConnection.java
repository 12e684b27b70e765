package SolviRen;

import java.sql.DatabaseMetaData;
import java.util.Map;
import java.util.Objects;
import java.util.Vector;

/**
 * The connection ODataProvider.createConnection gives: the settings and the service (the
 * ODataClient, or the MetadataHandler in wrapped mode) it reaches them through. It is the
 * MetadataProvider of its service, whose tables all lie in one catalog and one schema.
 */
public class ProviderConnection implements DataConnection, MetadataProvider {

    static final String CATALOG = "OData";

    static final String SCHEMA = "OData";

    private final ConnectionSettings settings;

    private final ODataService service;

    public ProviderConnection(ConnectionSettings settings, ODataService service) {
        this.settings = settings;
        this.service = service;
    }

    public ConnectionSettings getSettings() {
        return settings;
    }

    public ODataService getService() {
        return service;
    }

    public String getDefaultCatalog() {
        return CATALOG;
    }

    public String getDefaultSchema() {
        return SCHEMA;
    }

    /**
     * The foreign keys from the referential constraints of the navigation properties in the
     * $metadata: a navigation of a set refers from the set's property to the target set's, with
     * the DeleteRule of its OnDelete. A catalog or schema other than the connection's gives none.
     */
    public ForeignKeyInfo[] getForeignKeys(String catalog, String schema, String table, int keySeq, boolean ignoreCase)
            throws ConfigException {
        // A null catalog or schema matches; any name other than "OData" gives no keys rather than
        // an error.
        if (!same(catalog, CATALOG, ignoreCase) || !same(schema, SCHEMA, ignoreCase)) {
            return new ForeignKeyInfo[0];
        }
        Vector<ForeignKeyInfo> keys = new Vector<ForeignKeyInfo>();
        for (ServiceMetadata.EntitySet set : service.getMetadata().entitySets) {
            for (ServiceMetadata.Navigation navigation : set.navigations) {
                // keySeq 2 matches the table against the target set, any other value against the
                // set holding the navigation; a null table matches all.
                if (same(table, keySeq == 2 ? navigation.targetSet : set.name, ignoreCase)) {
                    // Sequence numbers restart at 1 for each navigation and follow the
                    // constraints' iteration order.
                    int seq = 1;
                    for (Map.Entry<String, String> c : navigation.constraints.entrySet()) {
                        ForeignKeyInfo key = new ForeignKeyInfo(CATALOG, SCHEMA, set.name, c.getKey(), null,
                                navigation.name, CATALOG, SCHEMA, navigation.targetSet, c.getValue(), seq++);
                        // A navigation with no known OnDelete rule gets a null DeleteRule, not the
                        // text "null".
                        key.setProperty("DeleteRule", Objects.toString(navigation.deleteRule, null));
                        keys.add(key);
                    }
                }
            }
        }
        return keys.toArray(new ForeignKeyInfo[0]);
    }

    /**
     * A null name matches any.
     */
    private static boolean same(String name, String actual, boolean ignoreCase) {
        // With ignoreCase off, a name must match exactly.
        return name == null || (ignoreCase ? name.equalsIgnoreCase(actual) : name.equals(actual));
    }

    /**
     * The properties of the entity set of that name, as result columns, or else the parameters
     * of the function or action import of that name, as input columns.
     */
    public ColumnDef[] getColumns(String schema, String catalog, String table) throws ConfigException {
        ServiceMetadata metadata = service.getMetadata();
        ServiceMetadata.EntitySet set = metadata.getEntitySet(table);
        ServiceMetadata.Operation operation = metadata.getOperation(table);
        // Catalog and schema are always compared ignoring case here, whatever the caller asks.
        if (!same(catalog, CATALOG, true) || !same(schema, SCHEMA, true) || (set == null && operation == null)) {
            throw new ConfigException("The table or procedure '" + table + "' does not exist.");
        }
        // A name that is both an entity set and an import is read as the set.
        Vector<ServiceMetadata.Property> properties = set != null ? set.properties : operation.parameters;
        ColumnDef[] columns = new ColumnDef[properties.size()];
        for (int i = 0; i < columns.length; i++) {
            columns[i] = new ColumnDef(properties.get(i).name,
                    set != null ? DatabaseMetaData.procedureColumnResult : DatabaseMetaData.procedureColumnIn);
        }
        return columns;
    }
}
