package SolviRen;

/**
 * A keyed block cipher that encrypts and decrypts one block at a time.
 */
public interface BlockCipher {
	/**
	 * Sets the key and prepares the round keys.
	 *
	 * @param key
	 *            the key bytes.
	 */
	void setKey(byte[] key);

	/**
	 * Encrypts one block; input and output may be the same array.
	 *
	 * @param input
	 *            the plain block.
	 * @param inOffset
	 *            the position of the block in input.
	 * @param output
	 *            where the encrypted block goes.
	 * @param outOffset
	 *            the position in output.
	 */
	void encryptBlock(byte[] input, int inOffset, byte[] output, int outOffset);

	/**
	 * Decrypts one block; input and output may be the same array.
	 *
	 * @param input
	 *            the encrypted block.
	 * @param inOffset
	 *            the position of the block in input.
	 * @param output
	 *            where the plain block goes.
	 * @param outOffset
	 *            the position in output.
	 */
	void decryptBlock(byte[] input, int inOffset, byte[] output, int outOffset);
}
