package SolviRen;

import java.util.Hashtable;

/**
 * Parsed service metadata kept by service URL, shared by the wrapped connections while enabled.
 */
public class MetadataSource {

    /**
     * The one source every wrapped connection uses.
     */
    public static final MetadataSource shared = new MetadataSource();

    /**
     * Hashtable rejects null keys and values, so put with a null URL or metadata throws.
     */
    private final Hashtable<String, ServiceMetadata> byUrl = new Hashtable<String, ServiceMetadata>();

    /**
     * Volatile, so a change is seen by connections on other threads; disabling keeps the entries
     * already stored.
     */
    private volatile boolean enabled;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * The metadata kept for the URL, or null.
     */
    public ServiceMetadata get(String url) {
        return byUrl.get(url);
    }

    public void put(String url, ServiceMetadata metadata) {
        byUrl.put(url, metadata);
    }
}
