package SolviRen;

/**
 * A handler that can be run through an iterator.
 */
public interface IteratorCapable {

    /**
     * Tells, for these parameters, whether the handler can run through an iterator.
     */
    boolean supportsIterator(RequestParameters params);
}
