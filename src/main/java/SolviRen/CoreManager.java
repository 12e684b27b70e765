package SolviRen;

import java.io.IOException;
import java.net.ConnectException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.net.http.HttpTimeoutException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;
import java.util.Map;

/**
 * Does the HTTP exchange for a connection: the URL setting is the service root, and the Timeout
 * setting (seconds, 0 for none) bounds the connect and each request; with AuthScheme OAuth,
 * OAuthPassword or OAuthClient the OAuthAccessToken setting goes as a bearer token, and with Basic
 * the User and Password settings go as Basic credentials.
 */
public class CoreManager {

    private final ConnectionSettings settings;

    private final HttpClient http;

    private final int timeout;

    /**
     * @param http the HTTP client to send through; null makes one for this manager.
     */
    public CoreManager(ConnectionSettings settings, HttpClient http) {
        this.settings = settings;
        String t = settings.getSetting("Timeout");
        // An empty Timeout means none; a value that is not a number throws NumberFormatException
        // here.
        this.timeout = StringUtils.isNullOrEmpty(t) ? 0 : Integer.parseInt(t.trim());
        // A client from the caller keeps its own connect timeout; only one made here gets Timeout.
        if (http == null) {
            HttpClient.Builder builder = HttpClient.newBuilder();
            if (timeout > 0) {
                builder.connectTimeout(Duration.ofSeconds(timeout));
            }
            http = builder.build();
        }
        this.http = http;
    }

    /**
     * The value of a Basic Authorization header: "Basic " and the Base64 of "user:password" (UTF-8).
     */
    static String basic(String user, String password) {
        // User "me" and password "pw" give "Basic bWU6cHc="; a null User or Password is sent as
        // the text "null".
        return "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The URL setting, ending with '/'.
     */
    public String getServiceRoot() {
        String url = settings.getSetting("URL");
        // With no URL, the root is "/".
        url = url == null ? "" : url;
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * Sends one request and gives the answer whatever its status. The path is relative to the
     * service root unless it is a full http(s) URL. A service that cannot be reached or does not
     * answer in time gives a ConfigException.
     */
    public HttpResponse<byte[]> exchange(String method, String path, Map<String, String> headers, byte[] body)
            throws ConfigException {
        String url = path.startsWith("http://") || path.startsWith("https://") ? path
                : getServiceRoot() + (path.startsWith("/") ? path.substring(1) : path);
        HttpRequest.Builder request;
        try {
            request = HttpRequest.newBuilder(URI.create(url)).method(method,
                    body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofByteArray(body));
        } catch (IllegalArgumentException e) {
            throw new ConfigException("Invalid request URL '" + url + "': " + e.getMessage());
        }
        // The client's connectTimeout only bounds connecting, so each request sets its own.
        if (timeout > 0) {
            request.timeout(Duration.ofSeconds(timeout));
        }
        // Caller headers go first. The Authorization check below is case-sensitive: only that
        // exact key suppresses the connection's credentials.
        for (Map.Entry<String, String> h : headers.entrySet()) {
            request.header(h.getKey(), h.getValue());
        }
        // The OAuth schemes send the connection's access token and Basic its User and Password,
        // unless the caller gives its own Authorization (as the token request does with the
        // client's credentials).
        String scheme = String.valueOf(settings.getSetting("AuthScheme"));
        String token = settings.getSetting("OAuthAccessToken");
        // A missing AuthScheme becomes "null" through String.valueOf and matches no scheme, so no
        // header is added.
        if (!headers.containsKey("Authorization")) {
            // An OAuth scheme with no token sends no Authorization at all and does not fall back
            // to Basic.
            if (scheme.matches("(?i)OAuth|OAuthPassword|OAuthClient") && !StringUtils.isNullOrEmpty(token)) {
                request.header("Authorization", "Bearer " + token);
            } else if (scheme.equalsIgnoreCase("Basic")) {
                request.header("Authorization", basic(settings.getSetting("User"), settings.getSetting("Password")));
            }
        }
        try {
            // A 4xx or 5xx answer comes back as a response like any other; the caller checks the
            // status.
            return http.send(request.build(), HttpResponse.BodyHandlers.ofByteArray());
        } catch (HttpTimeoutException e) {
            throw new ConfigException("The request to " + url + " timed out after " + timeout + " seconds.");
        } catch (ConnectException e) {
            throw new ConfigException("Could not connect to " + url
                    + (e.getMessage() == null ? "." : ": " + e.getMessage()));
        } catch (IOException e) {
            throw new ConfigException("The request to " + url + " failed: " + e);
        } catch (InterruptedException e) {
            // The interrupt flag is set again so code further up still sees the interruption.
            Thread.currentThread().interrupt();
            throw new ConfigException("The request to " + url + " was interrupted.");
        }
    }
}
