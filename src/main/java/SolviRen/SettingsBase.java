package SolviRen;

/**
 * The three sources a configuration (such as OAuthConfig) works between: the connection's
 * settings it reads, the client's settings it fills for the exchange that follows, and the
 * user's request whose inputs can override both.
 */
public class SettingsBase {

    protected ConnectionSettings connectionSettings;

    /**
     * Each configuration starts with its own empty ClientSettings.
     */
    protected ClientSettings clientSettings = new ClientSettings();

    protected RequestParameters userSettings;

    /**
     * The settings handed to a client, read and written by name without regard to case.
     */
    public static class ClientSettings extends BaseRecord {

        /**
         * The value of the setting, or null when it is not set.
         */
        public String getSetting(String name) throws ConfigException {
            return getProperty(name);
        }

        /**
         * Replaces the setting; a null value removes it.
         */
        public void setSetting(String name, String value) throws ConfigException {
            // This delegates straight to setProperty, so the rule that null removes a setting is
            // BaseRecord's.
            setProperty(name, value);
        }
    }
}
