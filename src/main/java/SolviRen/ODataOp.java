package SolviRen;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * The base of the operations of ODataProvider.operationClasses: opens the request's connection,
 * finds entity sets, turns inputs into OData values and entities into pushed rows.
 */
abstract class ODataOp implements RequestHandler {

    /** EDM types written as JSON numbers and bare URL literals. */
    private static final List<String> NUMBERS = Arrays.asList("Edm.Byte", "Edm.SByte", "Edm.Int16", "Edm.Int32",
            "Edm.Int64", "Edm.Decimal", "Edm.Double", "Edm.Single");

    /**
     * Every operation gives a null name unless a subclass overrides this.
     */
    public String getName() {
        return null;
    }

    /**
     * A wrapped connection opened from the request's "connection" settings.
     */
    static DataConnection open(RequestParameters params) {
        // The "connection" attribute must be a ConnectionSettings, or the cast fails.
        return ODataProvider.createConnection((ConnectionSettings) params.getAttribute("connection"),
                ConnectionMode.WRAPPED);
    }

    /**
     * The service of the request's connection.
     */
    static ODataService connect(RequestParameters params) {
        return open(params).getService();
    }

    /**
     * The entity set of that name; an unknown name throws.
     */
    static ServiceMetadata.EntitySet entitySet(ODataService service, String name) throws ConfigException {
        ServiceMetadata.EntitySet set = service.getMetadata().getEntitySet(name);
        if (set == null) {
            throw new ConfigException("Unknown table: " + name);
        }
        return set;
    }

    /**
     * The function or action import of that name; an unknown name throws.
     */
    static ServiceMetadata.Operation procedure(ODataService service, String name) throws ConfigException {
        ServiceMetadata.Operation op = service.getMetadata().getOperation(name);
        if (op == null) {
            throw new ConfigException("Unknown procedure: " + name);
        }
        return op;
    }

    /**
     * Writes each property of the entity (annotations and nulls left out) to the output row and
     * pushes it.
     */
    static void pushEntity(RequestParameters params, JsonObject entity) throws ConfigException {
        SettingsStore row = params.getOutput();
        for (Map.Entry<String, JsonElement> e : entity.entrySet()) {
            JsonElement v = e.getValue();
            if (e.getKey().contains("@") || v.isJsonNull()) {
                continue;
            }
            // Strings and numbers go as plain text without JSON quotes; objects and arrays go as
            // JSON text.
            row.setProperty(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
        }
        params.pushOutput();
    }

    /**
     * Pushes a row of LISTTABLES or LISTVIEWS: the table's name and type, and the connection's
     * default catalog and schema.
     */
    static void pushTable(RequestParameters params, DataConnection connection, String name, String type)
            throws ConfigException {
        SettingsStore row = params.getOutput();
        row.setProperty("TableName", name);
        row.setProperty("TableType", type);
        // The casts need a connection that is also a MetadataProvider, as ProviderConnection is.
        row.setProperty("CatalogName", ((MetadataProvider) connection).getDefaultCatalog());
        row.setProperty("SchemaName", ((MetadataProvider) connection).getDefaultSchema());
        params.pushOutput();
    }

    /**
     * The input value as JSON of the property's EDM type.
     */
    static JsonPrimitive jsonValue(ServiceMetadata.Property p, String value) throws ConfigException {
        if ("Edm.Boolean".equals(p.edmType)) {
            // Only "true", in any case, gives true; any other text, null included, gives false.
            return new JsonPrimitive(Boolean.valueOf(value));
        }
        if (NUMBERS.contains(p.edmType)) {
            try {
                // BigDecimal keeps the digits as typed, so a large Int64 or Decimal loses no
                // precision as it would through double; "12.50" stays 12.50.
                return new JsonPrimitive(new BigDecimal(value.trim()));
            } catch (NumberFormatException e) {
                throw new ConfigException("The value of " + p.name + " is not a number: " + value);
            }
        }
        // Every other EDM type, dates and GUIDs among them, goes as a JSON string.
        return new JsonPrimitive(value);
    }

    /**
     * The input value as an OData URL literal: numbers and booleans bare, anything else quoted.
     */
    static String literal(ServiceMetadata.Property p, String value) throws ConfigException {
        JsonPrimitive v = jsonValue(p, value);
        // Quotes are doubled first, then the whole quoted literal is encoded: O'Hara becomes
        // 'O''Hara', then %27O%27%27Hara%27.
        return v.isString() ? encode("'" + value.replace("'", "''") + "'") : v.getAsString();
    }

    /**
     * The text URL-encoded (UTF-8), blanks as %20.
     */
    static String encode(String text) {
        // URLEncoder writes form encoding, where a blank is "+", but a URL needs %20; a literal
        // "+" was already turned into %2B, so only blanks change.
        return URLEncoder.encode(text, StandardCharsets.UTF_8).replace("+", "%20");
    }

    /**
     * The path of the one entity of the set whose key columns (from the key-column provider of
     * the setting) have the input values: "Set(1)", or "Set(A=1,B='x')" for several.
     */
    static String entityPath(ServiceMetadata.EntitySet set, SettingsStore inputs, SettingKey provider)
            throws ConfigException {
        Vector<String> keys;
        try {
            // A provider instance is made on every call; a class without an accessible no-argument
            // constructor ends in ConfigException.
            keys = ((KeyColumnProvider) ((Class<?>) ODataProvider.settings.get(provider))
                    .getDeclaredConstructor().newInstance()).getKeyColumns(set);
        } catch (ReflectiveOperationException e) {
            throw new ConfigException("The key column provider cannot be made: " + e);
        }
        StringBuilder path = new StringBuilder();
        for (String key : keys) {
            String value = inputs.getProperty(key);
            // Every key column must have an input value.
            if (value == null) {
                throw new ConfigException("The key column " + key + " of " + set.name + " has no value.");
            }
            String lit = literal(set.getProperty(key), value);
            // One key is written bare, several as name=value pairs: keys A and B with 1 and x give
            // "Set(A=1,B=%27x%27)".
            path.append(path.length() == 0 ? "" : ",").append(keys.size() == 1 ? lit : key + "=" + lit);
        }
        return set.name + "(" + path + ")";
    }

    /**
     * The inputs that name properties of the set, as a JSON entity; with skipKeys the key
     * properties are left out.
     */
    static JsonObject entityBody(ServiceMetadata.EntitySet set, SettingsStore inputs, boolean skipKeys)
            throws ConfigException {
        JsonObject body = new JsonObject();
        // Inputs that name no property of the set are dropped; the JSON name comes from the
        // metadata.
        for (String name : inputs.getPropertyNames()) {
            ServiceMetadata.Property p = set.getProperty(name);
            // With skipKeys, key properties are left out even when an input gives them.
            if (p != null && !(skipKeys && p.key)) {
                body.add(p.name, jsonValue(p, inputs.getProperty(name)));
            }
        }
        return body;
    }
}
