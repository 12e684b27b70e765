package SolviRen;

/**
 * Base of a cipher that decrypts in a mode: it holds the IV and the sizes the mode works in, and
 * the subclass does the work.
 */
abstract class DecryptCipher {
	/**
	 * True if the mode pads no input.
	 */
	protected boolean noPadding = false;

	/**
	 * True if the mode authenticates the data.
	 */
	protected boolean authenticated = false;

	/**
	 * True if the mode carries an authentication tag.
	 */
	protected boolean tagged = false;

	/**
	 * The initialization vector.
	 */
	protected final byte[] iv;

	/**
	 * The block size in bytes.
	 */
	protected final int blockSize;

	/**
	 * The bytes of output per block.
	 */
	protected final int outputBlockSize;

	/**
	 * The smallest piece of input, in bytes (1 for a mode that runs as a stream).
	 */
	protected final int inputUnit;

	/**
	 * The smallest piece of output, in bytes.
	 */
	protected final int outputUnit;

	/**
	 * The authentication tag length the specification gives, in bits.
	 */
	protected final int tagLength;

	protected DecryptCipher(byte[] iv, int blockSize, int outputBlockSize, int inputUnit,
			int outputUnit, int tagLength) {
		this.iv = iv;
		this.blockSize = blockSize;
		this.outputBlockSize = outputBlockSize;
		this.inputUnit = inputUnit;
		this.outputUnit = outputUnit;
		this.tagLength = tagLength;
	}

	/**
	 * Called when the cipher is initialized.
	 *
	 * @throws Exception
	 *             if the cipher cannot be initialized.
	 */
	protected abstract void onInit() throws Exception;

	/**
	 * Decrypts outSize bytes of input into output.
	 *
	 * @throws Exception
	 *             if the bytes cannot be processed.
	 */
	protected abstract void processBlock(byte[] input, int inOffset, int outSize, byte[] output,
			int outOffset) throws Exception;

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
