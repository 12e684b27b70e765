/*
 * Turns the client's OAuth settings into a token request and reports the server's answer as one
 * output row. configure builds the OAuthConfig that handle reads its client settings, connection
 * settings and client credentials from. handle writes the grant's fields into a form, posts it
 * through CoreManager and parses the JSON body. text reads each answer member for the output row.
 */
package SolviRen;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;

/**
 * GETOAUTHACCESSTOKEN (OAuth 2.0; REFRESHOAUTHACCESSTOKEN is this with GrantType REFRESH): after
 * OAuthConfig.configure, posts the grant as a form to the configured access-token URL (the
 * refresh URL for REFRESH), the client id and secret as HTTP Basic credentials: CODE with the
 * Verifier input, PASSWORD with the connection's User and Password, CLIENT, and REFRESH with the
 * OAuthRefreshToken input. Pushes OAuthAccessToken,
 * OAuthAccessTokenSecret (none in OAuth 2.0, so empty), OAuthRefreshToken and ExpiresIn.
 */
public class GetOAuthAccessTokenOp extends ODataOp {

    public void handle(RequestParameters params) throws ConfigException {
        OAuthConfig config = configure(params);
        SettingsBase.ClientSettings client = config.clientSettings;
        ConnectionSettings settings = config.connectionSettings;
        // An empty granttype means CODE, and upper-casing lets "refresh" match REFRESH.
        String grant = StringUtils.ifEmpty(client.getSetting("granttype"), "CODE").toUpperCase();
        StringBuilder form = new StringBuilder();
        if (grant.equals("CODE")) {
            GetOAuthAuthorizationUrlOp.add(form, "grant_type", "authorization_code");
            GetOAuthAuthorizationUrlOp.add(form, "code", params.getParameter("Verifier"));
            GetOAuthAuthorizationUrlOp.add(form, "redirect_uri", client.getSetting("CallbackUrl"));
        } else if (grant.equals("PASSWORD")) {
            GetOAuthAuthorizationUrlOp.add(form, "grant_type", "password");
            GetOAuthAuthorizationUrlOp.add(form, "username", settings.getSetting("User"));
            GetOAuthAuthorizationUrlOp.add(form, "password", settings.getSetting("Password"));
        } else if (grant.equals("CLIENT")) {
            GetOAuthAuthorizationUrlOp.add(form, "grant_type", "client_credentials");
        } else if (grant.equals("REFRESH")) {
            GetOAuthAuthorizationUrlOp.add(form, "grant_type", "refresh_token");
            GetOAuthAuthorizationUrlOp.add(form, "refresh_token", params.getParameter("OAuthRefreshToken"));
        } else {
            throw new ConfigException("The grant type '" + grant + "' is not supported.");
        }
        // The scope goes into every grant, and add leaves out any empty value, so a missing
        // Verifier or refresh token leaves that field out of the form.
        GetOAuthAuthorizationUrlOp.add(form, "scope", client.getSetting("scope"));
        Hashtable<String, String> headers = new Hashtable<String, String>();
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        headers.put("Accept", "application/json");
        // The Basic header is sent only when a client id is set, and a missing secret is sent as
        // empty.
        if (!StringUtils.isNullOrEmpty(config.clientId)) {
            headers.put("Authorization", CoreManager.basic(config.clientId, StringUtils.ifEmpty(config.clientSecret, "")));
        }
        // The URL is read from OAuthAccessTokenUrl for every grant type.
        HttpResponse<byte[]> response = new CoreManager(settings, null).exchange("POST",
                client.getSetting("OAuthAccessTokenUrl"), headers, form.toString().getBytes(StandardCharsets.UTF_8));
        JsonObject answer;
        // A body that is not a JSON object, such as an HTML error page or an empty body, becomes
        // an empty object, so the check below reports the status code instead of a parse error.
        try {
            answer = JsonParser.parseString(new String(response.body(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            answer = new JsonObject();
        }
        // Both conditions count: a 200 answer of {"error":"invalid_grant"} still throws, because
        // it has no access_token.
        if (response.statusCode() >= 400 || !answer.has("access_token")) {
            // error_description is preferred over error, and when both are absent reason is null
            // and the message ends with a period.
            String reason = StringUtils.ifEmpty(text(answer, "error_description"), text(answer, "error"));
            throw new ConfigException("The token request was refused (" + response.statusCode() + ")"
                    + (reason == null ? "." : ": " + reason));
        }
        SettingsStore out = params.getOutput();
        out.setProperty("OAuthAccessToken", text(answer, "access_token"));
        out.setProperty("OAuthAccessTokenSecret", "");
        // refresh_token and expires_in are null when the server omits them.
        out.setProperty("OAuthRefreshToken", text(answer, "refresh_token"));
        out.setProperty("ExpiresIn", text(answer, "expires_in"));
        params.pushOutput();
    }

    /**
     * Opens the request's connection and runs OAuthConfig.configure over its settings, the
     * request's inputs being the user's settings.
     */
    static OAuthConfig configure(RequestParameters params) throws ConfigException {
        OAuthConfig config = new OAuthConfig();
        // The connection is opened first so that configure sees its settings.
        config.connectionSettings = open(params).getSettings();
        config.userSettings = params;
        config.configure(params);
        return config;
    }

    /**
     * Gives null for an absent or JSON-null member, an object or an array; a number such as
     * expires_in 3600 comes back as "3600".
     */
    private static String text(JsonObject answer, String name) {
        JsonElement value = answer.get(name);
        return value == null || !value.isJsonPrimitive() ? null : value.getAsString();
    }
}
