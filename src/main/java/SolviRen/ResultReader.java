package SolviRen;

/**
 * The results read from a set of input resources, in a context and with options, either of which
 * may be null.
 */
class ResultReader implements ResultSource {

    private final Object context;

    private final Object options;

    private final InputResource[] resources;

    public ResultReader(Object context, Object options, InputResource[] resources) {
        this.context = context;
        this.options = options;
        // The array is held as given, not copied, so later changes by the caller show here.
        this.resources = resources;
    }
}
