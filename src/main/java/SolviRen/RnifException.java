package SolviRen;

/**
 * An error with a numeric code, raised by the RNIF header and the cipher code.
 */
public class RnifException extends RuntimeException {

    private final int code;

    public RnifException(int code, String message) {
        super(message);
        this.code = code;
    }

    /**
     * An error without a code of its own; its code is 0.
     */
    public RnifException(String message) {
        // getCode cannot tell these errors from ones made with an explicit code of 0.
        this(0, message);
    }

    public int getCode() {
        return code;
    }
}
