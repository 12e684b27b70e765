package SolviRen;

/**
 * Defines an implementation of AES256.
 */
class Aes256Cipher extends BlockCipherBase {

	/**
	 * Creates the implementation with a 32-byte key.
	 */
	public Aes256Cipher() {
		// Thirty-two bytes of key, which is 256 bits.
		configure(32, 4, false);
		mode = 3;
	}
}
