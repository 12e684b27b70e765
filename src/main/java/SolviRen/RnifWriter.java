package SolviRen;

/**
 * Collects the text an RNIF header writes (its markup and field values), in the order written.
 */
public class RnifWriter {

    /** The text written so far. */
    private StringBuilder text = new StringBuilder();

    /**
     * Appends a string as it is.
     * 
     * @param value
     *            the string to write.
     */
    public void write(String value) {
        // StringBuilder appends a null value as the four characters "null".
        text.append(value);
    }

    /** Returns the text written so far. */
    public String toString() {
        return text.toString();
    }
}
