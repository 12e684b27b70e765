package SolviRen;

/**
 * Base of a cipher that decrypts in a mode; the subclass does the work.
 */
abstract class DecryptCipher extends ModeCipher {

	/**
	 * All sizes pass to ModeCipher unchanged; this class adds only reinit, for a new message under
	 * the same key.
	 */
	protected DecryptCipher(byte[] iv, int blockSize, int outputBlockSize, int inputUnit,
			int outputUnit, int tagLength) {
		super(iv, blockSize, outputBlockSize, inputUnit, outputUnit, tagLength);
	}

	/**
	 * Starts a new message under the same key.
	 *
	 * @param IV
	 *            the new initialization vector.
	 * @param AAD
	 *            the new additional authentication data.
	 * @param tags
	 *            the new authentication tag.
	 * @param outSize
	 *            the output (tag) size in bytes.
	 * @throws CryptoException
	 *             if the cipher cannot be started again.
	 */
	public abstract void reinit(byte[] IV, byte[] AAD, byte[] tags, int outSize) throws CryptoException;
}
