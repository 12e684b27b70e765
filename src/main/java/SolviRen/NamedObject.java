package SolviRen;

/**
 * An object with a name and a parent node, described by its metadata; subclasses say how it is
 * described as a column.
 */
public abstract class NamedObject {

    private final String name;

    private final ObjectNode parent;

    private Metadata metadata;

    /**
     * The parent is fixed for the object's life, while the metadata starts unset and can be
     * replaced at any time.
     */
    public NamedObject(String name, ObjectNode parent) {
        this.name = name;
        this.parent = parent;
    }

    public void setMetadata(Metadata metadata) {
        this.metadata = metadata;
    }

    /**
     * The remarks of the metadata; the metadata must have been set.
     */
    public String getRemarks() {
        return metadata.getRemarks();
    }

    /**
     * The name shown for the object: its name.
     */
    public String getDisplayName() {
        // Display name and source name are the same field unless a subclass overrides one of them.
        return name;
    }

    /**
     * The name of the object at its source: its name.
     */
    public String getSourceName() {
        return name;
    }

    /**
     * Describes the object as a column of the given JDBC type and scale.
     */
    protected abstract ColumnInfo createColumnInfo(int jdbcType, int jdbcScale);
}
