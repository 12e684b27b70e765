package SolviRen;

/**
 * Base of readers over a set of input resources, in a context that may be null.
 */
abstract class ResultReaderBase {

    protected final Object context;

    protected final InputResource[] resources;

    protected ResultReaderBase(Object context, InputResource[] resources) {
        this.context = context;
        // The array is kept by reference, so the caller's later changes to it show here.
        this.resources = resources;
    }
}
