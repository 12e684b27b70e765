package SolviRen;

/**
 * One request to a RequestHandler, as the caller makes it: its attributes (the ConnectionSettings
 * under "connection", the StateStore under "statestore"), its inputs, and the rows the handler
 * pushes.
 */
public interface RequestParameters {

    Object getAttribute(String name);

    /**
     * The inputs of the request.
     */
    SettingsStore getSettings();

    /**
     * A new, empty settings store.
     */
    SettingsStore createSettings();

    /**
     * The row being written; pushOutput hands it to the caller.
     */
    SettingsStore getOutput();

    void pushOutput() throws ConfigException;

    /**
     * Runs the handler on these inputs, its rows going straight to this request's output.
     */
    void invoke(RequestHandler handler, SettingsStore inputs) throws ConfigException;

    /**
     * Runs the handler on these inputs so that its rows can be taken one at a time.
     */
    ResultIterator openIterator(RequestHandler handler, SettingsStore inputs) throws ConfigException;
}
