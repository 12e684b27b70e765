package SolviRen;

/**
 * An authenticated cipher with associated data: it encrypts or decrypts a message in one call and
 * carries the message's authentication tag.
 */
public interface AeadCipher {
	/**
	 * Encrypts or decrypts the message.
	 *
	 * @param input
	 *            the message bytes.
	 * @param offset
	 *            the position of the first byte.
	 * @param length
	 *            the number of bytes.
	 * @return the processed bytes.
	 * @throws Exception
	 *             if the message cannot be processed, or its tag does not verify.
	 */
	byte[] doFinal(byte[] input, int offset, int length) throws Exception;

	/**
	 * @return the authentication tag.
	 */
	byte[] getTag();

	/**
	 * @param tag
	 *            the authentication tag to check against.
	 */
	void setTag(byte[] tag);
}
