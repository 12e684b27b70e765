package SolviRen;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.List;

/**
 * Sits between a wrapped connection and its client: while the source is enabled it keeps the
 * service's parsed metadata there under the service URL, so later connections to the same URL
 * read no $metadata again. Every other request goes to the client.
 */
public class MetadataHandler implements ODataService {

    private final ConnectionSettings settings;

    private final ODataClient client;

    private final MetadataSource source;

    public MetadataHandler(ConnectionSettings settings, ODataClient client, MetadataSource source) {
        this.settings = settings;
        this.client = client;
        this.source = source;
    }

    public ServiceMetadata getMetadata() throws ConfigException {
        // While disabled, every call reads the service metadata and nothing is kept.
        if (!source.isEnabled()) {
            return client.getMetadata();
        }
        // Kept by the connection's URL setting, so connections to the same URL share one parse.
        String url = settings.getSetting("URL");
        ServiceMetadata metadata = source.get(url);
        // Two connections that miss at the same time may both read the metadata; the later put is
        // the one kept.
        if (metadata == null) {
            metadata = client.getMetadata();
            source.put(url, metadata);
        }
        return metadata;
    }

    public JsonObject send(String method, String path, JsonElement body) throws ConfigException {
        return client.send(method, path, body);
    }

    public List<JsonObject> readAll(String path, ODataPagingMode paging) throws ConfigException {
        return client.readAll(path, paging);
    }
}
