package SolviRen;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Map;
import java.util.UUID;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A stand-in for the OData service host, which these machines lack: a small OData v4 service
 * that runs in-process on 127.0.0.1 with an ephemeral port, for the tests and the example.
 *
 * It serves the CSDL file standin-metadata.xml at $metadata and computes every answer from that
 * model and from JSON data held in memory, seeded from standin-data.json: the service document,
 * and entity-set reads with $filter (comparisons of a property with a literal joined by "and"),
 * $orderby, $select, $top and $skip, at most pageLimit rows a page with an
 * "@odata.nextLink" to the rest; entities read, added, changed and removed by key; and function
 * calls. It notes every request it gets, for tests.
 *
 * It also serves the entity links ($ref reads, adds and removals, kept in the data through the
 * model's referential constraints), raw property values (/$value), the SAP CSRF token fetch with
 * a session cookie, and, when started with a client id and secret, an OAuth 2.0 token endpoint
 * at oauth/token: then every other request needs a bearer token it issued. When started with a
 * user name and password, it answers 401 to any request without those Basic credentials.
 */
public class StandInService {

    private final HttpServer server;

    private final byte[] csdl;

    /** The entity set names of the model, in model order. */
    private final Vector<String> entitySets = new Vector<String>();

    /** The rows of each entity set. */
    final Hashtable<String, JsonArray> data = new Hashtable<String, JsonArray>();

    /** Every request, as "METHOD /path?query". */
    public final Vector<String> requests = new Vector<String>();

    /** The most rows the service answers in one page. */
    public volatile int pageLimit = 3;

    private StandInService() throws Exception {
        try (InputStream in = StandInService.class.getResourceAsStream("standin-metadata.xml")) {
            csdl = in.readAllBytes();
        }
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        NodeList sets = factory.newDocumentBuilder().parse(new ByteArrayInputStream(csdl))
                .getElementsByTagNameNS("*", "EntitySet");
        for (int i = 0; i < sets.getLength(); i++) {
            entitySets.add(((Element) sets.item(i)).getAttribute("Name"));
        }
        try (InputStream in = StandInService.class.getResourceAsStream("standin-data.json")) {
            JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (String set : entitySets) {
                data.put(set, seed.has(set) ? seed.getAsJsonArray(set) : new JsonArray());
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    /**
     * Starts a new stand-in with its seed data.
     */
    public static StandInService start() throws Exception {
        StandInService service = new StandInService();
        service.server.start();
        return service;
    }

    /**
     * The service root, ending with '/'.
     */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * How many requests went to the path (for example "/$metadata"), whatever their query.
     */
    public int count(String path) {
        int n = 0;
        for (String r : requests) {
            if (r.replaceAll("^\\S+ |\\?.*$", "").equals(path)) {
                n++;
            }
        }
        return n;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        String query = ex.getRequestURI().getRawQuery();
        requests.add(ex.getRequestMethod() + " /" + path + (query == null ? "" : "?" + query));
        try {
            if (serveAuthAndLinks(ex, path, query)) {
                return;
            }
            if (serveEntityRequest(ex, path)) {
                // read by key, POST, PATCH, DELETE or a function call: answered there
            } else if (!ex.getRequestMethod().equals("GET")) {
                error(ex, 501, "The stand-in does not serve " + ex.getRequestMethod() + " yet.");
            } else if (path.equals("$metadata")) {
                send(ex, 200, "application/xml", csdl);
            } else if (path.isEmpty()) {
                JsonArray value = new JsonArray();
                for (String set : entitySets) {
                    JsonObject entry = new JsonObject();
                    entry.addProperty("name", set);
                    entry.addProperty("kind", "EntitySet");
                    entry.addProperty("url", set);
                    value.add(entry);
                }
                json(ex, 200, page(url() + "$metadata", value));
            } else if (data.containsKey(path)) {
                readSet(ex, path, params(query));
            } else {
                error(ex, 404, "Resource not found for the segment '" + path + "'.");
            }
        } catch (RuntimeException e) {
            error(ex, 400, e.toString());
        }
    }

    /**
     * The rows of the set that pass the $filter, in the $orderby order, rows $skip to $skip+$top
     * of them, at most pageLimit of them, narrowed to the $select properties, with a next link
     * (with the same $filter, $orderby and $select) when more of the asked rows are left.
     */
    private void readSet(HttpExchange ex, String set, Map<String, String> params) throws IOException {
        // Query options other than $filter, $orderby, $select, $top and $skip, such as $expand or
        // $count, are ignored here, unlike an OData v4 service, which fails a request with a
        // system query option it does not support.
        Vector<JsonObject> rows = new Vector<JsonObject>();
        for (JsonElement row : data.get(set)) {
            if (params.get("$filter") == null || matches(row.getAsJsonObject(), params.get("$filter"))) {
                rows.add(row.getAsJsonObject());
            }
        }
        String[] order = params.containsKey("$orderby") ? params.get("$orderby").split(",") : new String[0];
        for (int k = order.length - 1; k >= 0; k--) {
            String[] by = order[k].trim().split("\\s+");
            Comparator<JsonObject> c = (a, b) -> compare(a.get(by[0]), b.get(by[0]));
            rows.sort(by.length > 1 && by[1].equals("desc") ? c.reversed() : c);
        }
        int skip = params.containsKey("$skip") ? Integer.parseInt(params.get("$skip")) : 0;
        int end = params.containsKey("$top") ? Math.min(rows.size(), skip + Integer.parseInt(params.get("$top"))) : rows.size();
        int pageEnd = Math.min(end, skip + pageLimit);
        JsonArray value = new JsonArray();
        for (int i = skip; i < pageEnd; i++) {
            JsonObject row = rows.get(i);
            if (params.containsKey("$select")) {
                row = new JsonObject();
                for (String name : params.get("$select").split(",")) {
                    row.add(name.trim(), rows.get(i).get(name.trim()));
                }
            }
            value.add(row);
        }
        JsonObject answer = page(url() + "$metadata#" + set, value);
        if (pageEnd < end) {
            StringBuilder next = new StringBuilder(url() + set + "?$skip=" + pageEnd
                    + (params.containsKey("$top") ? "&$top=" + (end - pageEnd) : ""));
            for (String option : new String[] { "$filter", "$orderby", "$select" }) {
                if (params.containsKey(option)) {
                    next.append('&').append(option).append('=')
                            .append(URLEncoder.encode(params.get(option), StandardCharsets.UTF_8).replace("+", "%20"));
                }
            }
            answer.addProperty("@odata.nextLink", next.toString());
        }
        json(ex, 200, answer);
    }

    /** One comparison of a $filter and the "and" that may follow it. */
    private static final Pattern COMPARISON = Pattern.compile(
            "\\s*(\\w+)\\s+(eq|ne|gt|ge|lt|le)\\s+('(?:[^']|'')*'|[^\\s']+)\\s*(?:and\\s+|$)");

    /**
     * Whether the row passes every comparison of the $filter; a $filter of any other form throws.
     */
    private static boolean matches(JsonObject row, String filter) {
        boolean match = true;
        Matcher m = COMPARISON.matcher(filter);
        for (int at = 0; at < filter.length(); at = m.end()) {
            if (!m.region(at, filter.length()).lookingAt()) {
                throw new IllegalArgumentException("The stand-in cannot read the $filter '" + filter + "'.");
            }
            String literal = m.group(3);
            int c = compare(row.get(m.group(1)), literal.startsWith("'")
                    ? new JsonPrimitive(literal.substring(1, literal.length() - 1).replace("''", "'")) : JsonParser.parseString(literal));
            match &= switch (m.group(2)) {
                case "eq" -> c == 0;
                case "ne" -> c != 0;
                case "gt" -> c > 0;
                case "ge" -> c >= 0;
                case "lt" -> c < 0;
                default -> c <= 0;
            };
        }
        return match;
    }

    /**
     * Orders JSON values: null (or absent) first, numbers by value, anything else by its text.
     */
    private static int compare(JsonElement a, JsonElement b) {
        boolean aNull = a == null || a.isJsonNull();
        boolean bNull = b == null || b.isJsonNull();
        if (aNull || bNull) {
            return Boolean.compare(!aNull, !bNull);
        }
        if (a.getAsJsonPrimitive().isNumber() && b.getAsJsonPrimitive().isNumber()) {
            return a.getAsBigDecimal().compareTo(b.getAsBigDecimal());
        }
        return a.getAsString().compareTo(b.getAsString());
    }

    /** The model as the client reads it, for the answers to the requests below. */
    private ServiceMetadata model;

    /**
     * Answers POST Set (adds the entity, 201 with it), GET, PATCH (merges the body in, 204) and
     * DELETE (204) of Set(key), and GET Function(Param=value,...) (the rows of the function's
     * entity set whose properties equal the parameters). Gives false for any other request.
     */
    private boolean serveEntityRequest(HttpExchange ex, String path) throws IOException {
        if (model == null) {
            try {
                model = ODataClient.parseMetadata(csdl);
            } catch (ConfigException e) {
                throw new IllegalStateException(e.getMessage());
            }
        }
        String method = ex.getRequestMethod();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("([^/(]+)\\(([^)]*)\\)").matcher(path);
        if (method.equals("POST") && data.containsKey(path)) {
            JsonObject entity = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            data.get(path).add(entity);
            json(ex, 201, entity);
            return true;
        }
        if (!m.matches()) {
            return false;
        }
        Hashtable<String, String> args = new Hashtable<String, String>();
        for (String arg : m.group(2).split(",")) {
            String[] pair = arg.split("=", 2);
            args.put(pair.length == 1 ? "" : pair[0], pair[pair.length - 1].replaceAll("^'(.*)'$", "$1").replace("''", "'"));
        }
        navigation("");
        String functionSet = functionSets.get(m.group(1));
        if (functionSet != null && method.equals("GET")) {
            JsonArray value = new JsonArray();
            for (com.google.gson.JsonElement row : data.get(functionSet)) {
                boolean match = true;
                for (Map.Entry<String, String> a : args.entrySet()) {
                    match &= row.getAsJsonObject().has(a.getKey()) && row.getAsJsonObject().get(a.getKey()).getAsString().equals(a.getValue());
                }
                if (match) {
                    value.add(row);
                }
            }
            json(ex, 200, page(url() + "$metadata#" + functionSet, value));
            return true;
        }
        ServiceMetadata.EntitySet set = model.getEntitySet(m.group(1));
        if (set == null || !data.containsKey(set.name)) {
            return false;
        }
        JsonArray rows = data.get(set.name);
        for (int i = 0; i < rows.size(); i++) {
            JsonObject row = rows.get(i).getAsJsonObject();
            boolean match = true;
            for (String key : set.keys) {
                String wanted = args.containsKey(key) ? args.get(key) : args.get("");
                match &= row.has(key) && row.get(key).getAsString().equals(wanted);
            }
            if (!match) {
                continue;
            }
            if (method.equals("GET")) {
                json(ex, 200, row);
            } else if (method.equals("PATCH")) {
                JsonObject changes = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(),
                        StandardCharsets.UTF_8)).getAsJsonObject();
                for (Map.Entry<String, com.google.gson.JsonElement> c : changes.entrySet()) {
                    row.add(c.getKey(), c.getValue());
                }
                send(ex, 204, "application/json", new byte[0]);
            } else if (method.equals("DELETE")) {
                rows.remove(i);
                send(ex, 204, "application/json", new byte[0]);
            } else {
                return false;
            }
            return true;
        }
        error(ex, 404, "No entity of " + set.name + " has the key (" + m.group(2) + ").");
        return true;
    }

    private static JsonObject page(String context, JsonArray value) {
        JsonObject page = new JsonObject();
        page.addProperty("@odata.context", context);
        page.add("value", value);
        return page;
    }

    private static Map<String, String> params(String query) {
        Hashtable<String, String> params = new Hashtable<String, String>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int j = pair.indexOf('=');
                if (j > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, j), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(j + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return params;
    }

    private static void error(HttpExchange ex, int status, String message) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("code", String.valueOf(status));
        error.addProperty("message", message);
        JsonObject body = new JsonObject();
        body.add("error", error);
        json(ex, status, body);
    }

    private static void json(HttpExchange ex, int status, JsonObject body) throws IOException {
        send(ex, status, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("OData-Version", "4.0");
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- OAuth 2.0 token endpoint, CSRF token fetch, $ref links and /$value ----

    /** The Authorization every request needs; null when started without Basic credentials. */
    private String basic;

    /**
     * Starts a new stand-in that refuses every request without these Basic credentials.
     */
    public static StandInService startBasic(String user, String password) throws Exception {
        StandInService service = new StandInService();
        service.basic = "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
        service.server.start();
        return service;
    }

    /** The one client the token endpoint knows; null when started without OAuth. */
    private String clientId;

    private String clientSecret;

    /** The access and refresh tokens issued so far. */
    private final Vector<String> accessTokens = new Vector<String>();

    private final Vector<String> refreshTokens = new Vector<String>();

    /** For each "Set/Navigation": {target set, "source" or "target" (the side holding the foreign
     * key), foreign key property, referenced property}; read from the model on first use. */
    private Hashtable<String, String[]> navigations;

    /** The key property of each entity set. */
    private final Hashtable<String, String> keys = new Hashtable<String, String>();

    /** The entity set of each function import. */
    private final Hashtable<String, String> functionSets = new Hashtable<String, String>();

    private static final Pattern ENTITY = Pattern.compile("(\\w+)\\(([^)]*)\\)");

    /**
     * Starts a new stand-in whose token endpoint knows this client, and which refuses every data
     * request without an access token it issued.
     */
    public static StandInService start(String clientId, String clientSecret) throws Exception {
        StandInService service = new StandInService();
        service.clientId = clientId;
        service.clientSecret = clientSecret;
        service.server.start();
        return service;
    }

    /**
     * Serves the Basic check, the token endpoint, the bearer check, the CSRF fetch (headers added to whatever
     * answer follows), and Set(key)/Name/$ref and /$value; false leaves the request to handle.
     */
    private boolean serveAuthAndLinks(HttpExchange ex, String path, String query) throws IOException {
        if (basic != null && !basic.equals(ex.getRequestHeaders().getFirst("Authorization"))) {
            error(ex, 401, "Valid Basic credentials are required.");
            return true;
        }
        if (clientId != null) {
            if (path.equals("oauth/token")) {
                token(ex);
                return true;
            }
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (auth == null || !auth.startsWith("Bearer ") || !accessTokens.contains(auth.substring(7))) {
                error(ex, 401, "A valid access token is required.");
                return true;
            }
        }
        if ("Fetch".equalsIgnoreCase(ex.getRequestHeaders().getFirst("x-csrf-token"))) {
            ex.getResponseHeaders().set("x-csrf-token", UUID.randomUUID().toString());
            ex.getResponseHeaders().add("Set-Cookie", "SAP_SESSIONID=" + UUID.randomUUID() + "; path=/; HttpOnly");
        }
        Matcher m = Pattern.compile(ENTITY + "/(\\w+)/(\\$ref|\\$value)").matcher(path);
        if (!m.matches()) {
            return false;
        }
        JsonObject row = find(m.group(1), m.group(2));
        if (m.group(4).equals("$value")) {
            if (row == null || !row.has(m.group(3)) || row.get(m.group(3)).isJsonNull()) {
                error(ex, 404, "No value at '" + path + "'.");
            } else {
                send(ex, 200, "text/plain", row.get(m.group(3)).getAsString().getBytes(StandardCharsets.UTF_8));
            }
            return true;
        }
        String[] nav = navigation(m.group(1) + "/" + m.group(3));
        if (row == null || nav == null) {
            error(ex, 404, "Resource not found for the segment '" + path + "'.");
            return true;
        }
        String method = ex.getRequestMethod();
        if (method.equals("GET")) {
            JsonArray value = new JsonArray();
            for (JsonElement e : data.get(nav[0])) {
                JsonObject t = e.getAsJsonObject();
                boolean linked = nav[1].equals("source") ? same(t.get(nav[3]), row.get(nav[2])) : same(t.get(nav[2]), row.get(nav[3]));
                if (linked) {
                    JsonObject ref = new JsonObject();
                    ref.addProperty("@odata.id", url() + nav[0] + "(" + t.get(keys.get(nav[0])).getAsString() + ")");
                    value.add(ref);
                }
            }
            // Always answers a collection of references, even for a single-valued navigation,
            // where an OData v4 service answers one reference object.
            json(ex, 200, page(url() + "$metadata#Collection($ref)", value));
            return true;
        }
        String other = method.equals("DELETE") ? params(query).get("$id")
                : JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
                        .getAsJsonObject().get("@odata.id").getAsString();
        JsonObject target = null;
        if (other != null) {
            Matcher t = ENTITY.matcher(other.startsWith(url()) ? other.substring(url().length()) : other);
            target = t.matches() && t.group(1).equals(nav[0]) ? find(nav[0], t.group(2)) : null;
            if (target == null) {
                error(ex, 400, "No entity at '" + other + "'.");
                return true;
            }
        }
        boolean remove = method.equals("DELETE");
        if (nav[1].equals("source")) {
            row.add(nav[2], remove ? JsonNull.INSTANCE : target.get(nav[3]));
        } else if (target != null && (!remove || same(target.get(nav[2]), row.get(nav[3])))) {
            target.add(nav[2], remove ? JsonNull.INSTANCE : row.get(nav[3]));
        }
        send(ex, 204, "application/json", new byte[0]);
        return true;
    }

    /**
     * The token endpoint: the client's id and secret in a Basic Authorization (optional for the
     * password grant), then the grant; answers a new access token and refresh token.
     */
    private void token(HttpExchange ex) throws IOException {
        Map<String, String> form = params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String grant = String.valueOf(form.get("grant_type"));
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String basic = "Basic " + Base64.getEncoder().encodeToString((clientId + ":" + clientSecret).getBytes(StandardCharsets.UTF_8));
        String refused = null;
        if (auth == null ? !grant.equals("password") : !auth.equals(basic)) {
            refused = "invalid_client";
        } else if (!grant.matches("authorization_code|password|client_credentials|refresh_token")) {
            refused = "unsupported_grant_type";
        } else if (grant.equals("refresh_token") ? !refreshTokens.contains(form.get("refresh_token"))
                : grant.equals("authorization_code") && form.get("code") == null
                        || grant.equals("password") && form.get("username") == null) {
            refused = "invalid_grant";
        }
        JsonObject answer = new JsonObject();
        if (refused != null) {
            answer.addProperty("error", refused);
            answer.addProperty("error_description", "The stand-in refuses the token request: " + refused + ".");
            json(ex, refused.equals("invalid_client") ? 401 : 400, answer);
            return;
        }
        answer.addProperty("access_token", UUID.randomUUID().toString());
        answer.addProperty("token_type", "Bearer");
        // Tokens issued here never expire, whatever expires_in says, unlike a real OAuth 2.0
        // server, which refuses an access token once its lifetime has passed.
        answer.addProperty("expires_in", 3600);
        answer.addProperty("refresh_token", UUID.randomUUID().toString());
        accessTokens.add(answer.get("access_token").getAsString());
        refreshTokens.add(answer.get("refresh_token").getAsString());
        json(ex, 200, answer);
    }

    /**
     * The row of the set whose key property has this key (quotes around it left out), or null.
     */
    private JsonObject find(String set, String key) {
        navigation("");
        JsonArray rows = data.get(set);
        for (int i = 0; rows != null && i < rows.size(); i++) {
            JsonElement k = rows.get(i).getAsJsonObject().get(keys.get(set));
            if (k != null && k.getAsString().equals(key.replaceAll("^'(.*)'$", "$1"))) {
                return rows.get(i).getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean same(JsonElement a, JsonElement b) {
        return a != null && b != null && !a.isJsonNull() && !b.isJsonNull() && a.getAsString().equals(b.getAsString());
    }

    /**
     * The navigation "Set/Name" as described at navigations, reading the model's keys,
     * navigation bindings and referential constraints (on the navigation or on its partner), and
     * the entity sets of its function imports, the first time.
     */
    private synchronized String[] navigation(String name) {
        if (navigations == null) {
            navigations = new Hashtable<String, String[]>();
            try {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                factory.setNamespaceAware(true);
                Document doc = factory.newDocumentBuilder().parse(new ByteArrayInputStream(csdl));
                Hashtable<String, Element> types = new Hashtable<String, Element>();
                for (Element t : elements(doc.getDocumentElement(), "EntityType")) {
                    types.put(t.getAttribute("Name"), t);
                }
                for (Element function : elements(doc.getDocumentElement(), "FunctionImport")) {
                    functionSets.put(function.getAttribute("Name"), function.getAttribute("EntitySet"));
                }
                for (Element set : elements(doc.getDocumentElement(), "EntitySet")) {
                    Element type = types.get(set.getAttribute("EntityType").replaceAll(".*\\.", ""));
                    keys.put(set.getAttribute("Name"), elements(type, "PropertyRef").get(0).getAttribute("Name"));
                    for (Element n : elements(type, "NavigationProperty")) {
                        String target = null;
                        for (Element b : elements(set, "NavigationPropertyBinding")) {
                            target = b.getAttribute("Path").equals(n.getAttribute("Name")) ? b.getAttribute("Target") : target;
                        }
                        Vector<Element> c = elements(n, "ReferentialConstraint");
                        String side = "source";
                        if (c.isEmpty()) {
                            side = "target";
                            Element targetType = types.get(n.getAttribute("Type").replaceAll(".*\\.|\\)", ""));
                            for (Element p : elements(targetType, "NavigationProperty")) {
                                c = p.getAttribute("Name").equals(n.getAttribute("Partner")) ? elements(p, "ReferentialConstraint") : c;
                            }
                        }
                        if (target != null && !c.isEmpty()) {
                            navigations.put(set.getAttribute("Name") + "/" + n.getAttribute("Name"), new String[] { target, side,
                                    c.get(0).getAttribute("Property"), c.get(0).getAttribute("ReferencedProperty") });
                        }
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return navigations.get(name);
    }

    private static Vector<Element> elements(Element parent, String localName) {
        Vector<Element> list = new Vector<Element>();
        NodeList nodes = parent.getElementsByTagNameNS("*", localName);
        for (int i = 0; i < nodes.getLength(); i++) {
            list.add((Element) nodes.item(i));
        }
        return list;
    }
}
