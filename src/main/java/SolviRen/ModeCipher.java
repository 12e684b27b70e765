package SolviRen;

/**
 * Base of EncryptCipher and DecryptCipher: a cipher in a mode, holding the IV and the sizes the
 * mode works in; the subclass does the work.
 */
abstract class ModeCipher {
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

	/**
	 * Every value is taken as given, with no range check; tagLength is in bits while every other
	 * size here is in bytes.
	 */
	protected ModeCipher(byte[] iv, int blockSize, int outputBlockSize, int inputUnit,
			int outputUnit, int tagLength) {
		// The array itself is kept, not a copy, so later changes the caller makes to it reach this
		// cipher.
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
	 * Encrypts or decrypts outSize bytes of input into output.
	 *
	 * @throws Exception
	 *             if the bytes cannot be processed.
	 */
	protected abstract void processBlock(byte[] input, int inOffset, int outSize, byte[] output,
			int outOffset) throws Exception;
}
