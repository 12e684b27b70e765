package SolviRen;

/**
 * The provider's own options on a connection, read from its settings.
 */
public class ODataProviderOptions {

    private final ConnectionSettings settings;

    /**
     * Nothing is cached; each option call reads its setting again.
     */
    public ODataProviderOptions(ConnectionSettings settings) {
        this.settings = settings;
    }

    /**
     * Whether navigation properties are listed as views (NavigationPropertiesAsViews, default true).
     */
    public boolean navigationPropertiesAsViews() {
        return "true".equalsIgnoreCase(settings.getSetting("NavigationPropertiesAsViews"));
    }
}
