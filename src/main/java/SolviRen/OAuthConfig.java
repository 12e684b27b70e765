package SolviRen;

public class OAuthConfig extends SettingsBase {

    public String azureResource = null;
    public String azureTenant = null;
    public String callbackUrl = null;
    public String clientId = null;
    public String clientSecret = null;
    public String grantType = null;
    public String oauthVersion = null;
    public String authorizationUrl = null;
    public String accessTokenUrl = null;
    public String requestTokenUrl = null;
    public String refreshTokenUrl = null;

    /**
     * Reads the OAuth configuration from the connection and client.
     */
    protected void loadSettings() throws ConfigException {
        oauthVersion = connectionSettings.getSetting("OAuthVersion");
        authorizationUrl = connectionSettings.getSetting("OAuthAuthorizationUrl");
        accessTokenUrl = connectionSettings.getSetting("OAuthAccessTokenUrl");
        requestTokenUrl = connectionSettings.getSetting("OAuthRequestTokenUrl");
        refreshTokenUrl = connectionSettings.getSetting("OAuthRefreshTokenURL");
        // Each Azure value is tried under its short setting name first, then under the AzureAD
        // name.
        String azuretenant;

        // Fall back to the AzureAD setting name when the first one is empty.
        azureResource = connectionSettings.getSetting("AzureResource");
        if (StringUtils.isNullOrEmpty(azureResource)) {
            azureResource = connectionSettings.getSetting("AzureADResource");
        }

        azuretenant = connectionSettings.getSetting("AzureTenant");
        if (StringUtils.isNullOrEmpty(azuretenant)) {
            azuretenant = connectionSettings.getSetting("AzureADTenant"); // Fall back
        }
        // The tenant is assigned only when one was found, so an earlier value of the field
        // survives when both names are empty.
        if (!StringUtils.isNullOrEmpty(azuretenant)) {
            azureTenant = azuretenant;
        }

        // A grant type already on the client settings wins over the connection's.
        grantType = StringUtils.ifEmpty(clientSettings.getSetting("OAuthGrantType"), connectionSettings.getSetting("OAuthGrantType"));

        clientId = connectionSettings.getSetting("oauthclientid");
        clientSecret = connectionSettings.getSetting("oauthclientsecret");

        // Like the tenant, the callback URL keeps its earlier value when the setting is empty.
        if (!StringUtils.isNullOrEmpty(connectionSettings.getSetting("CallbackUrl"))) {
            callbackUrl = connectionSettings.getSetting("CallbackUrl");
        }
    }

    /**
     * Persists the configuration to the client settings.
     */
    protected void saveSettings() throws ConfigException {
        // Save the OAuth version.
        clientSettings.setSetting("version", oauthVersion);

        // Save the OAuth URLs.
        clientSettings.setSetting("OAuthAuthorizationUrl", authorizationUrl);

        // This is written before configure checks it, so an empty access token URL is stored and
        // only then rejected.
        clientSettings.setSetting("OAuthAccessTokenUrl", accessTokenUrl);

        if (!StringUtils.isNullOrEmpty(azureResource)) {
            clientSettings.setSetting("param:resource", azureResource);

            // When a resource is set and a tenant is known, the tenant replaces the OAuth version
            // stored under the same "version" key above.
            if (!StringUtils.isNullOrEmpty(azureTenant)) {
                clientSettings.setSetting("version", azureTenant);
            }
        }

        // Set relevant settings that the client may use downstream.
        clientSettings.setSetting("callbackurl", callbackUrl);
        clientSettings.setSetting("oauthversion", oauthVersion);
    }

    /**
     * Configures the client with the set OAuth settings.
     */
    protected void configure(RequestParameters param) throws ConfigException {
        // Initialize the state of this configuration from the connection.
        loadSettings();

        // Persist the necessary settings from the connection to the client.
        saveSettings();

        // If scope hasn't already been set, copy it from the connection.
        if (StringUtils.isNullOrEmpty(clientSettings.getSetting("scope"))
                && !StringUtils.isNullOrEmpty(connectionSettings.getSetting("scope"))) {
            // Scope is copied only when the client has none and the connection has one, so an
            // existing client scope is never overwritten.
            clientSettings.setSetting("scope", connectionSettings.getSetting("scope"));
        }

        // If the grant type was set explicitly by the client, use it.
        if (!StringUtils.isNullOrEmpty(
                param.getParameter("granttype"))) {
            // A request parameter overrides both grant type sources read in loadSettings, and this
            // final value is what gets saved and checked below.
            grantType = param.getParameter("granttype");
        }

        // Save the grant type.
        clientSettings.setSetting("granttype", grantType);

        // Validate. If OAuth 1.0 is being used, the request token URL must be
        // specified.
        if (!StringUtils
                .isNullOrEmpty(oauthVersion) && oauthVersion.equals("1.0") && StringUtils
                        .isNullOrEmpty(requestTokenUrl)) {
            // The version match is exact and case sensitive, so only the literal "1.0" requires a
            // request token URL.
            throw ExceptionFactory.createConfigException("The OAuthRequestTokenURL must be specified when using OAuth version 1.0.");
        }
        // The access token URL must be specified.
        if (StringUtils.isNullOrEmpty(accessTokenUrl)) {
            throw ExceptionFactory.createConfigException("The OAuthAccessTokenURL must be specified.");
        }
        // If performing the REFRESH grant, use the refresh token URL in place
        // of the access token URL when one is given.
        if ("REFRESH".equals(grantType) && !StringUtils
                .isNullOrEmpty(refreshTokenUrl)) {
            // This runs after the access token URL check, so a refresh grant still needs the
            // access token URL set even though the refresh URL replaces it.
            clientSettings.setSetting("OAuthAccessTokenUrl", refreshTokenUrl);
        }

        // If not performing the PASSWORD grant type, the client ID and client
        // secret must be specified.
        if (!StringUtils.equalsIgnoreCase(grantType, "PASSWORD") && (StringUtils
                .isNullOrEmpty(clientId) || StringUtils.isNullOrEmpty(clientSecret))) {
            throw ExceptionFactory.createConfigException("The OAuthClientId and OAuthClientSecret values must be specified.");
        }

        // Be tolerant of case on AuthMode value.
        if (!StringUtils.isNullOrEmpty(param.getParameter(
                "authmode"))) {
            // Only "web" in any case maps to Web; every other non-empty value becomes App.
            if (param.getParameter("authmode").toLowerCase()
                    .equals("web")) {
                clientSettings.setSetting("authmode", "Web");
            } else {
                clientSettings.setSetting("authmode", "App");
            }
        }

        // Set the user auth token.
        if (!StringUtils.isNullOrEmpty(userSettings.getParameter("AuthToken"))) {
            clientSettings.setSetting("AuthToken", userSettings.getParameter("AuthToken"));
        }

        // Set the user auth secret.
        if (!StringUtils.isNullOrEmpty(userSettings.getParameter("AuthSecret"))) {
            clientSettings.setSetting("AuthSecret", userSettings.getParameter("AuthSecret"));
        }

        // Set the callback URL.
        if (!StringUtils.isNullOrEmpty(userSettings.getParameter("CallbackUrl"))) {
            clientSettings.setSetting("CallbackUrl", userSettings.getParameter("CallbackUrl"));
        }

        // Allow subclasses to handle any additional configuration.
        afterConfigure();
    }

    /**
     * Override this method to perform custom logic when the connection is being
     * configured.
     */
    protected void afterConfigure() throws ConfigException {
        // Empty implementation. Subclasses should override when necessary.
    }
}
