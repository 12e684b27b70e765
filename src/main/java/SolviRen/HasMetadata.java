package SolviRen;

/**
 * An object that carries metadata.
 */
public interface HasMetadata {

    /**
     * The object's descriptive metadata; its remarks may be null.
     */
    Metadata getMetadata();
}
