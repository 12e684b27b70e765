package SolviRen;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * GETOAUTHAUTHORIZATIONURL (OAuth 2.0): after OAuthConfig.configure, pushes as URL the
 * OAuthAuthorizationURL with response_type code, the client id, the callback URL, the scope, the
 * client's "param:" settings and the "OAuthParam:" inputs as its query.
 */
public class GetOAuthAuthorizationUrlOp extends ODataOp {

    public void handle(RequestParameters params) throws ConfigException {
        OAuthConfig config = GetOAuthAccessTokenOp.configure(params);
        SettingsBase.ClientSettings client = config.clientSettings;
        String base = client.getSetting("OAuthAuthorizationUrl");
        StringBuilder query = new StringBuilder();
        add(query, "response_type", "code");
        add(query, "client_id", config.clientId);
        add(query, "redirect_uri", client.getSetting("CallbackUrl"));
        add(query, "scope", client.getSetting("scope"));
        // The "param:" prefix matches in any case, and the name after its 6 characters keeps its
        // case: "Param:prompt" adds "prompt".
        for (String name : client.getPropertyNames()) {
            if (name.toLowerCase().startsWith("param:")) {
                add(query, name.substring(6), client.getSetting(name));
            }
        }
        // "oauthparam:" is 11 characters, so "OAuthParam:login_hint" adds "login_hint".
        for (String name : params.getSettings().getPropertyNames()) {
            if (name.toLowerCase().startsWith("oauthparam:")) {
                add(query, name.substring(11), params.getParameter(name));
            }
        }
        // A base URL that already has a query gets the pairs after "&".
        params.getOutput().setProperty("URL", base + (base.contains("?") ? "&" : "?") + query);
        params.pushOutput();
    }

    /**
     * Adds name=value, form-encoded, when the value is not empty.
     */
    static void add(StringBuilder form, String name, String value) {
        // Empty values are dropped, so an unset scope or callback adds nothing; the first pair
        // gets no leading "&".
        if (!StringUtils.isNullOrEmpty(value)) {
            // Form encoding writes a space as "+", and name and value are encoded alike.
            form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(name, StandardCharsets.UTF_8))
                    .append('=').append(URLEncoder.encode(value, StandardCharsets.UTF_8));
        }
    }
}
