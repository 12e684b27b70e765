/*
 * Fetches and parses the service's $metadata once per client and caches it, and sends JSON
 * requests through the CoreManager's exchange, where check turns any error status into a
 * ConfigException. readAll builds on send, walking pages until the paging mode gives no next link.
 * parseMetadata turns the CSDL into a ServiceMetadata in two passes: it first records every entity
 * set, then fills each with its type's keys, properties and navigations, so navigation targets can
 * be resolved against all sets. Elements are looked up by local name in any namespace, and type
 * names by their part after the last dot.
 */
package SolviRen;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import java.io.ByteArrayInputStream;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.sql.DatabaseMetaData;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Speaks OData v4 to the service through the connection's CoreManager: JSON payloads through
 * Gson, and the $metadata CSDL, read once per client, through the JDK's XML parser.
 */
public class ODataClient implements ODataService {

    private final ConnectionSettings settings;

    private final CoreManager manager;

    /**
     * Null until the first getMetadata call that succeeds, then the cached parse reused for the
     * client's lifetime.
     */
    private ServiceMetadata metadata;

    /** The namespace of the OData core vocabulary. */
    private static final String CORE = "Org.OData.Core.V1";

    public ODataClient(ConnectionSettings settings, CoreManager manager) {
        this.settings = settings;
        this.manager = manager;
    }

    /**
     * Synchronized so concurrent first callers fetch and parse $metadata only once; a failed fetch
     * or parse throws before the assignment, leaving the cache null so the next call tries again.
     */
    public synchronized ServiceMetadata getMetadata() throws ConfigException {
        if (metadata == null) {
            Hashtable<String, String> headers = new Hashtable<String, String>();
            headers.put("Accept", "application/xml");
            metadata = parseMetadata(check(manager.exchange("GET", "$metadata", headers, null)));
        }
        return metadata;
    }

    public JsonObject send(String method, String path, JsonElement body) throws ConfigException {
        Hashtable<String, String> headers = new Hashtable<String, String>();
        headers.put("Accept", "application/json");
        headers.put("OData-Version", "4.0");
        byte[] bytes = null;
        if (body != null) {
            headers.put("Content-Type", "application/json");
            // The body goes as the UTF-8 bytes of the element's JSON text; with no body, bytes
            // stays null and no Content-Type is set.
            bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        }
        byte[] answer = check(manager.exchange(method, path, headers, bytes));
        // A successful answer with an empty body yields null rather than a parse error.
        if (answer.length == 0) {
            return null;
        }
        try {
            return JsonParser.parseString(new String(answer, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (JsonParseException | IllegalStateException e) {
            throw new ConfigException("The answer to " + method + " " + path + " is not a JSON object.");
        }
    }

    public List<JsonObject> readAll(String path, ODataPagingMode paging) throws ConfigException {
        Vector<JsonObject> rows = new Vector<JsonObject>();
        // Starts at the given path and follows each next link, which send also accepts as a full
        // URL; rows of all pages are gathered in order before returning, so the whole result is
        // held in memory.
        for (String next = path; next != null; ) {
            JsonObject page = send("GET", next, null);
            for (JsonElement row : page.getAsJsonArray("value")) {
                rows.add(row.getAsJsonObject());
            }
            next = paging.nextLink(page);
        }
        return rows;
    }

    /**
     * The body of a successful answer; an error status throws with the service's own message
     * (the OData error's "message") when it gives one.
     */
    private static byte[] check(HttpResponse<byte[]> response) throws ConfigException {
        int status = response.statusCode();
        // Any status below 400, redirects included, counts as success and its body is returned as
        // it is.
        if (status < 400) {
            return response.body();
        }
        String text = new String(response.body(), StandardCharsets.UTF_8);
        try {
            // Expects the OData error shape {"error":{"message":...}}; a non-JSON body or a
            // missing error or message throws a RuntimeException, which leaves text as the raw
            // body.
            JsonElement message = JsonParser.parseString(text).getAsJsonObject().getAsJsonObject("error").get("message");
            text = message.getAsString();
        } catch (RuntimeException e) {
            // not an OData error body: the text as it came
        }
        throw new ConfigException("The service answered " + status + ": " + text);
    }

    /**
     * Reads a CSDL document: every entity set of the entity containers with its entity type's
     * properties, keys and navigation properties (the target set from the set's navigation
     * property binding, else the first set of the target type, and the rule of its OnDelete), and
     * the function and action imports. A property's Computed and Description annotations count
     * under the core vocabulary's namespace or its alias. Type names are matched by their name
     * after the namespace.
     */
    static ServiceMetadata parseMetadata(byte[] csdl) throws ConfigException {
        Document doc;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Namespace awareness is needed for getElementsByTagNameNS and getLocalName, which all
            // and children rely on, to match the CSDL's namespaced elements.
            factory.setNamespaceAware(true);
            doc = factory.newDocumentBuilder().parse(new ByteArrayInputStream(csdl));
        } catch (Exception e) {
            throw new ConfigException("The service's $metadata could not be read: " + e.getMessage());
        }
        // Declarations keyed by their bare Name; when two schemas declare the same name, the first
        // in document order wins.
        Hashtable<String, Element> types = byName(doc, "EntityType");
        Hashtable<String, Element> functions = byName(doc, "Function");
        Hashtable<String, Element> actions = byName(doc, "Action");
        ServiceMetadata result = new ServiceMetadata();
        // Term prefixes that count as the core vocabulary: its full namespace plus any alias an
        // Include gives it, so Alias="Core" lets "Core.Computed" count.
        Vector<String> core = new Vector<String>(List.of(CORE));
        for (Element include : all(doc, "Include")) {
            if (CORE.equals(include.getAttribute("Namespace")) && include.hasAttribute("Alias")) {
                core.add(include.getAttribute("Alias"));
            }
        }
        // First pass: every set is recorded before any navigation is resolved, so targetSet's
        // fallback sees sets declared later too; result.entitySets and sets share indexes, which
        // the second loop relies on.
        Vector<Element> sets = all(doc, "EntitySet");
        for (Element set : sets) {
            result.entitySets.add(new ServiceMetadata.EntitySet(set.getAttribute("Name"), set.getAttribute("EntityType")));
        }
        for (int i = 0; i < sets.size(); i++) {
            ServiceMetadata.EntitySet set = result.entitySets.get(i);
            Element type = types.get(shortName(set.entityType));
            // A set whose type is not declared keeps empty keys, properties and navigations.
            if (type == null) {
                continue;
            }
            // Keys are read before properties so each property can be flagged as a key.
            for (Element key : children(type, "Key")) {
                for (Element ref : children(key, "PropertyRef")) {
                    set.keys.add(ref.getAttribute("Name"));
                }
            }
            for (Element p : children(type, "Property")) {
                // Nullable holds unless the attribute is exactly "false", so an absent attribute
                // means nullable.
                ServiceMetadata.Property property = new ServiceMetadata.Property(p.getAttribute("Name"),
                        p.getAttribute("Type"), !"false".equals(p.getAttribute("Nullable")),
                        set.keys.contains(p.getAttribute("Name")));
                for (Element a : children(p, "Annotation")) {
                    String term = a.getAttribute("Term");
                    // Drops the term's last dotted segment to get its namespace:
                    // "Org.OData.Core.V1.Computed" gives "Org.OData.Core.V1".
                    if (core.contains(term.replaceAll("\\.[^.]*$", ""))) {
                        // Computed stays true once set, and an annotation without Bool counts as
                        // true; a later Description replaces an earlier one, and other core terms
                        // leave both unchanged.
                        property.computed |= term.endsWith(".Computed") && !"false".equals(a.getAttribute("Bool"));
                        property.description = term.endsWith(".Description") ? a.getAttribute("String") : property.description;
                    }
                }
                set.properties.add(property);
            }
            for (Element n : children(type, "NavigationProperty")) {
                String navType = n.getAttribute("Type");
                // The set's XML element is passed so its NavigationPropertyBinding children can be
                // read; a Collection(...) type marks a to-many navigation.
                ServiceMetadata.Navigation nav = new ServiceMetadata.Navigation(n.getAttribute("Name"),
                        targetSet(sets.get(i), n.getAttribute("Name"), shortName(navType), result),
                        navType.startsWith("Collection("));
                for (Element c : children(n, "ReferentialConstraint")) {
                    // Each constraint maps a property of this set's type to the property it refers
                    // to in the target.
                    nav.constraints.put(c.getAttribute("Property"), c.getAttribute("ReferencedProperty"));
                }
                for (Element onDelete : children(n, "OnDelete")) {
                    // An unknown Action gives null, and with several OnDelete elements the last
                    // one decides.
                    nav.deleteRule = switch (onDelete.getAttribute("Action")) {
                        case "Cascade" -> DatabaseMetaData.importedKeyCascade;
                        case "SetNull" -> DatabaseMetaData.importedKeySetNull;
                        case "None" -> DatabaseMetaData.importedKeyNoAction;
                        case "SetDefault" -> DatabaseMetaData.importedKeySetDefault;
                        default -> null;
                    };
                }
                set.navigations.add(nav);
            }
        }
        // Function imports name their declaration in the Function attribute, action imports in
        // Action, each looked up among the matching declarations.
        addOperations(result, all(doc, "FunctionImport"), "Function", functions, false);
        addOperations(result, all(doc, "ActionImport"), "Action", actions, true);
        return result;
    }

    private static void addOperations(ServiceMetadata result, Vector<Element> imports, String attribute,
            Hashtable<String, Element> declarations, boolean action) {
        for (Element imp : imports) {
            // An import whose declaration is not found still becomes an operation, only without
            // parameters.
            Element decl = declarations.get(shortName(imp.getAttribute(attribute)));
            ServiceMetadata.Operation op = new ServiceMetadata.Operation(imp.getAttribute("Name"), action);
            if (decl != null) {
                for (Element p : children(decl, "Parameter")) {
                    // Parameters are nullable unless marked "false", as properties are, and are
                    // never keys.
                    op.parameters.add(new ServiceMetadata.Property(p.getAttribute("Name"), p.getAttribute("Type"),
                            !"false".equals(p.getAttribute("Nullable")), false));
                }
            }
            result.operations.add(op);
        }
    }

    /**
     * A binding whose Path equals the navigation's name gives its Target after the last dot; else
     * the first set, in document order, whose type's short name matches; else null.
     */
    private static String targetSet(Element set, String navigation, String typeName, ServiceMetadata result) {
        for (Element binding : children(set, "NavigationPropertyBinding")) {
            if (binding.getAttribute("Path").equals(navigation)) {
                return shortName(binding.getAttribute("Target"));
            }
        }
        for (ServiceMetadata.EntitySet candidate : result.entitySets) {
            if (shortName(candidate.entityType).equals(typeName)) {
                return candidate.name;
            }
        }
        return null;
    }

    /**
     * "Collection(NS.Type)" and "NS.Type" both give "Type".
     */
    private static String shortName(String name) {
        // "Collection(NS.Order)" becomes "NS.Order" and then "Order"; a name without a dot comes
        // back whole, since lastIndexOf gives -1 and the substring starts at 0.
        name = name.replaceAll("^Collection\\((.*)\\)$", "$1");
        return name.substring(name.lastIndexOf('.') + 1);
    }

    private static Vector<Element> all(Document doc, String localName) {
        Vector<Element> list = new Vector<Element>();
        // The "*" namespace matches elements in any namespace, at any depth, in document order.
        NodeList nodes = doc.getElementsByTagNameNS("*", localName);
        for (int i = 0; i < nodes.getLength(); i++) {
            list.add((Element) nodes.item(i));
        }
        return list;
    }

    private static Hashtable<String, Element> byName(Document doc, String localName) {
        Hashtable<String, Element> table = new Hashtable<String, Element>();
        for (Element e : all(doc, localName)) {
            table.putIfAbsent(e.getAttribute("Name"), e);
        }
        return table;
    }

    private static Vector<Element> children(Element parent, String localName) {
        Vector<Element> list = new Vector<Element>();
        // Only direct children are scanned, unlike all, which searches the whole document; text
        // and comment nodes are skipped.
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && localName.equals(n.getLocalName())) {
                list.add((Element) n);
            }
        }
        return list;
    }
}
