package SolviRen;

/**
 * The rows of a handler run through RequestParameters.openIterator, taken one at a time while
 * the handler goes on.
 */
public interface ResultIterator {

    /**
     * The most rows held before the handler waits.
     */
    void setCapacity(int rows);

    void setBatchSize(int rows);

    /**
     * The most seconds to wait for the next row.
     */
    void setTimeout(int seconds);

    boolean hasNext() throws ConfigException;

    SettingsStore next() throws ConfigException;

    /**
     * Stops the handler and drops the rows not taken.
     */
    void close();
}
