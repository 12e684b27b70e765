/*
 * A named object node that holds a Metadata and builds its column info from its remarks, display
 * name and source name.
 */
package SolviRen;

public abstract class MetadataObject extends NamedObject implements HasMetadata, ObjectNode {

	Metadata metadata;

	public MetadataObject(String name, ObjectNode parent, Metadata metadata) {
		super(name, parent);
		setMetadata(metadata);
		this.metadata = metadata;
	}

	@Override
	protected ColumnInfo createColumnInfo(int jdbcType, int jdbcScale) {
        String remarks = getRemarks();
		if (remarks == null) {
			remarks = "";
		}
        // A null remarks value becomes "", and it fills both description arguments.
        return new ColumnInfo(jdbcType, "", "", remarks, remarks,
                getDisplayName(), getSourceName(), 16, 0, 1, 0, 0, false, false, false, true, true, false, false, null, null, null);
	}

	public Metadata getMetadata() {
		return metadata;
	}

}
