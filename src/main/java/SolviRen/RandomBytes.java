package SolviRen;

import java.security.SecureRandom;

/**
 * Random bytes from a SecureRandom, for keys and IVs.
 */
final class RandomBytes {
	/**
	 * SecureRandom is safe for concurrent use, so every caller shares this one instance.
	 */
	private static final SecureRandom RANDOM = new SecureRandom();

	private RandomBytes() {
	}

	/**
	 * @param length
	 *            the number of bytes.
	 * @return length random bytes.
	 */
	static byte[] generate(int length) {
		// A length of zero gives an empty array; a negative one throws NegativeArraySizeException.
		byte[] bytes = new byte[length];
		RANDOM.nextBytes(bytes);
		return bytes;
	}
}
