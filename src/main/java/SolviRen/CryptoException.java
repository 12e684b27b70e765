package SolviRen;

/**
 * A cipher parameter (key, IV or size) that the cipher's specification does not allow.
 */
public class CryptoException extends Exception {

	/**
	 * Only a message is kept; there is no cause.
	 */
	public CryptoException(String message) {
		super(message);
	}
}
