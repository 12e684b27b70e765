package SolviRen;

/**
 * Descriptive metadata of a named object: its remarks, which may be null.
 */
public class Metadata {

    /**
     * May be null; getRemarks gives it back unchanged.
     */
    private final String remarks;

    public Metadata(String remarks) {
        this.remarks = remarks;
    }

    public String getRemarks() {
        return remarks;
    }
}
