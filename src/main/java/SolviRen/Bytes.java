package SolviRen;

import java.util.Arrays;

/**
 * Byte array helpers.
 */
class Bytes {

	/**
	 * Returns a copy of part of an array.
	 * 
	 * @param data
	 *            the array to copy from.
	 * @param off
	 *            the first byte to copy.
	 * @param len
	 *            the number of bytes to copy.
	 * @return the copied bytes.
	 */
	public static byte[] slice(byte[] data, int off, int len) {
		// A range past the end is padded with zero bytes, not rejected; a negative len throws
		// IllegalArgumentException.
		return Arrays.copyOfRange(data, off, off + len);
	}
}
