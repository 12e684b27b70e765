package SolviRen;

/**
 * Base class for reading and writing the fields of an RNIF header.
 */
public abstract class RnifHeader extends RnifDocument {
    /**
     * The full RNIF header value. Subclasses read and write the fields
     * contained in the header.
     */
    protected String headerValue = "";

    /** Whether a field has been written since the header was last read. */
    protected boolean dirty = false;

    /** The RNIF header name. */
    private String headerName = "";

    /** The RNIF version of the messages which are valid for this header. */
    private int version = 1;

    /**
     * Initializes a new instance of the RnifHeader class.
     * 
     * @param lock
     *            An object used for locking read and write operations.
     * @param name
     *            The name of the RNIF header value.
     */
    public RnifHeader(Object lock, String name) {
        super(null, lock);

        headerName = name;
    }

    /** Gets the RNIF version of the messages for this header. */
    protected int getVersion() throws RnifException {
        validateVersion();
        return version;
    }

    /** Validate the version field. */
    private void validateVersion() throws RnifException {
        // Only versions 0 and 1 pass.
        if (version < 0 || version >= 2) {
            throw new RnifException(
                    3004, "Invalid RNIF version value.");
        }
    }

    /**
     * Reads this header from the specified string value.
     * 
     * @param headerValue
     *            The RNIF header value.
     * @param raiseExceptions
     *            If true, the document is validated after parsing.
     * @throws RnifException
     *             A doc validation exception has occurred.
     */
    public void readHeader(String headerValue, boolean raiseExceptions)
            throws RnifException {
        // Clearing, parsing and resetting dirty run under one lock so no reader sees a half-parsed
        // header.
        synchronized (syncRoot) {
            clear();

            setReadMode(true);

            this.headerValue = headerValue;

            parse(headerValue);
            parseBody();
            if (raiseExceptions) {
                // Validation runs after parseBody so subclass fields are in place; an exception
                // here leaves dirty unchanged.
                super.validate();
            }

            // A fresh read means no fields have been written since.
            dirty = false;
        }
    }

    /**
     * Selects a parsed field if it exists.
     * 
     * @param fieldName
     *            The name of the field.
     * @param execIfNull
     *            If true, an exception is thrown when the field is missing.
     * @return True if the field exists and was selected, otherwise false.
     * @throws RnifException
     *             The field is missing and execIfNull is true.
     */
    protected boolean readField(String fieldName, boolean execIfNull)
            throws RnifException {
        synchronized (syncRoot) {
            // When the field exists it becomes the selected field, which getSelectedValue then
            // reads.
            if (hasField(fieldName)) {
                selectField(fieldName);
            } else {
                if (execIfNull) {
                    String m = headerName + " header is missing the required field \""
                            + fieldName + "\".";
                    // 3007 marks a required field missing; the message names both the header and
                    // the field.
                    throw new RnifException(3007, m);
                } else {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Writes the contents of a field, or an empty string if the field is
     * missing.
     * 
     * @param wtr
     *            The RnifWriter to write.
     * @param fieldName
     *            The name of the field.
     * @param required
     *            If true, a missing field raises an exception.
     * @throws RnifException
     */
    protected void writeField(RnifWriter wtr, String fieldName,
            boolean required) throws RnifException {
        String s = "";
        // A missing optional field writes an empty string so the output field order stays fixed.
        if (readField(fieldName, required)) {
            s = getSelectedValue();
        }
        wtr.write(s);
    }

    /**
     * Writes a field and then requires that the check field is present.
     * 
     * @param wtr
     *            The RnifWriter to write.
     * @param fieldName
     *            The name of the field.
     * @param checkName
     *            The name of the check field.
     * @param required
     *            If true, a missing field raises an exception.
     * @throws RnifException
     */
    protected void writeCheckedField(RnifWriter wtr, String fieldName,
            String checkName, boolean required) throws RnifException {
        writeField(wtr, fieldName, required);
        // The check field is required even when the written field was optional; only its presence
        // is tested.
        readField(checkName, true);
    }

    /**
     * Writes the specified string value to the specified RnifWriter.
     * 
     * @param wtr
     *            The RnifWriter to write.
     * @param value
     *            The string value to write.
     */
    protected void writeString(RnifWriter wtr, String value) {
        wtr.write(value);
        // Every write through here marks the header changed; writeField writes directly and does
        // not set dirty.
        dirty = true;
    }

    /**
     * Writes a string representation of the specified boolean to the specified
     * RnifWriter.
     * 
     * @param wtr
     *            The RnifWriter to write.
     * @param value
     *            The boolean value to write.
     */
    protected void writeYesNo(RnifWriter wtr, boolean value) {
        writeString(wtr, value ? "Yes" : "No");
    }

    /**
     * Parses Rnif Header body.
     */
    protected abstract void parseBody() throws RnifException;
}
