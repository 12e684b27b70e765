package SolviRen;

import java.util.Hashtable;
import java.util.Vector;

/**
 * One request to a RequestHandler, as the caller makes it: its attributes (the ConnectionSettings
 * under "connection", the StateStore under "statestore"), its inputs, and the rows the handler
 * pushes, which the caller reads from getRows.
 */
public class RequestParameters {

    private final Hashtable<String, Object> attributes;

    private final SettingsStore settings;

    private final RowSink sink;

    /**
     * This field is not final because pushOutput swaps in a fresh record after every push.
     */
    private SettingsStore output = new BaseRecord();

    private final Vector<SettingsStore> rows = new Vector<SettingsStore>();

    /**
     * Where pushed rows go: the caller's list, or the queue of an iterator.
     */
    interface RowSink {
        void push(SettingsStore row) throws ConfigException;
    }

    /**
     * A request whose pushed rows are kept for the caller.
     */
    public RequestParameters(ConnectionSettings connection, StateStore stateStore, SettingsStore inputs) {
        this(new Hashtable<String, Object>(), inputs, null);
        attributes.put("connection", connection);
        attributes.put("statestore", stateStore);
    }

    RequestParameters(Hashtable<String, Object> attributes, SettingsStore inputs, RowSink sink) {
        this.attributes = attributes;
        this.settings = inputs;
        // With no sink, pushed rows land in this request's own rows list, which getRows returns.
        // With a sink, that list stays empty.
        this.sink = sink != null ? sink : rows::add;
    }

    public Object getAttribute(String name) {
        return attributes.get(name);
    }

    /**
     * Sets an attribute, for example the OutputStream under "FileStream" that REQUESTRAWVALUE and
     * CREATESCHEMA write to.
     */
    public void setAttribute(String name, Object value) {
        attributes.put(name, value);
    }

    /**
     * The inputs of the request.
     */
    public SettingsStore getSettings() {
        return settings;
    }

    /**
     * The value of the named input, or null.
     */
    public String getParameter(String name) throws ConfigException {
        return settings.getProperty(name);
    }

    /**
     * A new, empty settings store.
     */
    public SettingsStore createSettings() {
        return new BaseRecord();
    }

    /**
     * The row being written; pushOutput hands it on and starts a new one.
     */
    public SettingsStore getOutput() {
        return output;
    }

    public void pushOutput() throws ConfigException {
        SettingsStore row = output;
        // The next row is started before the push, so a sink that blocks or throws still leaves a
        // fresh, empty output here.
        output = new BaseRecord();
        sink.push(row);
    }

    /**
     * The rows pushed to the caller so far.
     */
    public Vector<SettingsStore> getRows() {
        return rows;
    }

    /**
     * Runs the handler on these inputs, its rows going straight to this request's rows.
     */
    public void invoke(RequestHandler handler, SettingsStore inputs) throws ConfigException {
        // The inner request shares this attributes table and this sink. Attributes it sets are
        // therefore seen here, and its rows go wherever this request's rows go.
        handler.handle(new RequestParameters(attributes, inputs, sink));
    }

    /**
     * Runs the handler on these inputs in its own thread, so that its rows can be taken one at a
     * time while it goes on.
     */
    public ResultIterator openIterator(RequestHandler handler, SettingsStore inputs) throws ConfigException {
        HandlerIterator iterator = new HandlerIterator();
        // The inner request's rows go to the iterator's queue, not to getRows, while it still
        // shares the attributes table.
        iterator.start(handler, new RequestParameters(attributes, inputs, iterator::put));
        return iterator;
    }
}
