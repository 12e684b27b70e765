package SolviRen;

import java.util.LinkedList;

/**
 * The ResultIterator that RequestParameters.openIterator gives: the handler runs in its own thread
 * and its rows wait here, at most the capacity of them (the handler waits for room), handed over
 * in batches of the batch size. hasNext waits at most the timeout for the next row; close stops
 * the handler and drops the rows not taken; a closed iterator has no more rows, and the error
 * that closing gives its handler is not reported.
 */
class HandlerIterator implements ResultIterator {

    /**
     * Rows the consumer may take; put waits while this holds capacity rows or more.
     */
    private final LinkedList<SettingsStore> rows = new LinkedList<SettingsStore>();

    /**
     * Rows put since the last hand-over; they reach rows only when batchSize are gathered or the
     * handler ends.
     */
    private final LinkedList<SettingsStore> batch = new LinkedList<SettingsStore>();

    private int capacity = Integer.MAX_VALUE;

    private int batchSize = 1;

    /**
     * Zero, the default, makes hasNext wait without limit.
     */
    private long timeoutMillis;

    private boolean done;

    private boolean closed;

    private ConfigException error;

    private Thread thread;

    void start(RequestHandler handler, RequestParameters params) {
        // Both kinds of failure are recorded and finish runs after either, so done is set and a
        // waiting consumer wakes.
        thread = new Thread(() -> {
            try {
                handler.handle(params);
            } catch (ConfigException e) {
                fail(e);
            } catch (RuntimeException e) {
                // An exception without a message gives the text "null".
                fail(new ConfigException(String.valueOf(e.getMessage())));
            }
            finish();
        });
        // A daemon thread, so a handler that is never drained does not keep the JVM running.
        thread.setDaemon(true);
        thread.start();
    }

    private synchronized void fail(ConfigException e) {
        error = e;
    }

    private synchronized void finish() {
        // The last short batch is handed over even past capacity.
        rows.addAll(batch);
        batch.clear();
        done = true;
        notifyAll();
    }

    /**
     * Called by the handler's thread for each row; waits while the rows are at capacity.
     */
    synchronized void put(SettingsStore row) throws ConfigException {
        batch.add(row);
        if (batch.size() < batchSize) {
            return;
        }
        while (!closed && rows.size() >= capacity) {
            try {
                wait();
            } catch (InterruptedException e) {
                // An interrupt, as close sends, ends the wait and makes the put fail.
                closed = true;
            }
        }
        if (closed) {
            throw new ConfigException("The iterator was closed.");
        }
        rows.addAll(batch);
        batch.clear();
        notifyAll();
    }

    public synchronized void setCapacity(int rows) {
        capacity = rows;
        notifyAll();
    }

    public synchronized void setBatchSize(int rows) {
        batchSize = rows;
    }

    public synchronized void setTimeout(int seconds) {
        // 1000L keeps the product in long: 3 seconds give 3000 ms, with no int overflow for large
        // values.
        timeoutMillis = seconds * 1000L;
    }

    public synchronized boolean hasNext() throws ConfigException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (rows.isEmpty() && !done && !closed) {
            // wait(0) waits until notified, which is what an unlimited timeout needs.
            long left = timeoutMillis > 0 ? end - System.currentTimeMillis() : 0;
            if (timeoutMillis > 0 && left <= 0) {
                throw new ConfigException("Timed out waiting for the next row.");
            }
            try {
                wait(left);
            } catch (InterruptedException e) {
                throw new ConfigException("Interrupted waiting for the next row.");
            }
        }
        // The handler's error surfaces only after every row it put has been taken.
        if (rows.isEmpty() && error != null && !closed) {
            throw error;
        }
        return !rows.isEmpty();
    }

    public synchronized SettingsStore next() throws ConfigException {
        if (!hasNext()) {
            throw new ConfigException("No more rows.");
        }
        SettingsStore row = rows.removeFirst();
        // Taking a row makes room, so a producer waiting on capacity wakes.
        notifyAll();
        return row;
    }

    public synchronized void close() {
        closed = true;
        rows.clear();
        batch.clear();
        if (thread != null) {
            thread.interrupt();
        }
        notifyAll();
    }
}
