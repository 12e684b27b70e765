package SolviRen;

/**
 * A reference to a named object, with its id.
 */
class NamedRef {

    private int id;

    private String name;

    /**
     * Both values are kept as given, with no check on id or name.
     */
    public NamedRef(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
