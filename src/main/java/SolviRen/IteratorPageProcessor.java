/*
 * Serves a request either by invoking a delegate handler directly, or by opening a ResultIterator
 * over it and emitting one page of rows per call. The iterator is kept in the state store under
 * "ITERATOR", so the next call goes on where the last page stopped. Page size comes from the
 * connection's PageSize setting, which defaults to 1000.
 */
package SolviRen;

public class IteratorPageProcessor implements RequestHandler {

    /**
     * Subclasses can override this to supply another delegate.
     */
    protected RequestHandler createDelegate() {
        return new PageRequestHandler();
    }

    public void handle(RequestParameters params) throws ConfigException {
        ConnectionSettings connection = (ConnectionSettings) params.getAttribute("connection");
        StateStore stateStore = (StateStore) params.getAttribute("statestore");
        IteratorHolder holder = (IteratorHolder) stateStore.get("ITERATOR");
        int pageSize = SettingsUtil.toInt(connection.getSetting("PageSize"), 1000);
        RequestHandler delegate = this.createDelegate();
        // The iterator path is used only if the delegate implements IteratorCapable and accepts
        // these parameters.
        boolean useIterator = delegate instanceof IteratorCapable && ((IteratorCapable) delegate).supportsIterator(params);
        SettingsStore settings = params.createSettings();
        // The request settings are copied into a fresh store before the iterator flags are set on
        // it.
        SettingsUtil.copySettings(params.getSettings(), settings, false);
        if (!useIterator) {
            settings.setProperty("RSBITERATOR_IN_USE", "false");
            params.invoke(delegate, settings);
        } else {
            // On the first call the iterator is opened with room for five pages, 5000 rows at the
            // default size. Its timeout comes from the Timeout setting, which defaults to 120.
            if (holder == null) {
                settings.setProperty("RSBITERATOR_IN_USE", "true");
                settings.setProperty("rows@next", null);
                ResultIterator iterator = params.openIterator(delegate, settings);
                iterator.setCapacity(5 * pageSize);
                iterator.setBatchSize(1);
                iterator.setTimeout(SettingsUtil.toInt(connection.getSetting("Timeout"), 120));
                IteratorHolder newHolder = new IteratorHolder(iterator);
                stateStore.put("ITERATOR", newHolder);
                holder = newHolder;
            }
            // On later calls the stored iterator is reused, so settings from this call do not
            // reach it.
            drainIterator(holder.iterator, params, pageSize);
        }
    }

    public String getName() {
        return null;
    }

    // Emits up to one page of rows; an exhausted or failed iterator is closed and dropped from the state store.
    private static void drainIterator(ResultIterator iterator, RequestParameters params, int pageSize) throws ConfigException {
        int count = 0;
        ConfigException error = null;
        try {
            while (iterator.hasNext() && count < pageSize) {
                count++;
                SettingsStore row = iterator.next();
                // When a page is full, its last row is given an "ITERATOR:" marker in rows@next,
                // unless it already has one. With a pageSize of 1000, the 1000th row gets it.
                if (count == pageSize && SettingsUtil.isEmpty(row.getProperty("rows@next"))) {
                    row.setProperty("rows@next", "ITERATOR:" + SettingsUtil.newId());
                }
                // An enabled row replaces the output's map and list; any other row has its
                // settings copied into the output.
                if (row.isEnabled()) {
                    params.getOutput().setEnabled(true);
                    params.getOutput().setMap(row.getMap());
                    params.getOutput().setList(row.getList());
                } else {
                    SettingsUtil.copySettings(row, params.getOutput(), false);
                }
                params.pushOutput();
            }
        } catch (ConfigException e) {
            error = e;
        }
        // A short page means the iterator is exhausted. It is closed and removed so that the next
        // call opens a new one. If a page fills exactly as the rows run out, the next call emits
        // no rows and closes the iterator then. On an error, rows already pushed stay in the
        // output and the exception is rethrown.
        if (count < pageSize || error != null) {
            iterator.close();
            ((StateStore) params.getAttribute("statestore")).remove("ITERATOR");
            if (error != null) {
                throw error;
            }
        }
    }
}
