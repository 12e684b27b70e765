package SolviRen;

/**
 * Keeps an open iterator in a StateStore between requests.
 */
public class IteratorHolder {

    /**
     * Final, so a holder keeps the same iterator for its whole life.
     */
    public final ResultIterator iterator;

    public IteratorHolder(ResultIterator iterator) {
        this.iterator = iterator;
    }
}
