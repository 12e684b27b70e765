package SolviRen;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.List;

/**
 * What a connection asks of an OData service; served by ODataClient, and in wrapped mode by the
 * MetadataHandler in front of it.
 */
public interface ODataService {

    /**
     * The service's parsed $metadata.
     */
    ServiceMetadata getMetadata() throws ConfigException;

    /**
     * Sends one request. The path is relative to the service root (or a full URL); the body,
     * when not null, goes as JSON. Gives the JSON answer, or null when the answer has no body.
     * An error status becomes a ConfigException with the service's message.
     */
    JsonObject send(String method, String path, JsonElement body) throws ConfigException;

    /**
     * Reads every entity under the path, following the service's next links page by page as the
     * paging mode finds them.
     */
    List<JsonObject> readAll(String path, ODataPagingMode paging) throws ConfigException;
}
