package SolviRen;

/**
 * Shared byte values.
 */
class ByteConstants {

    /**
     * The empty data that a write starts with.
     */
    public static final byte[] DEFAULT_BYTES = new byte[0];
}
