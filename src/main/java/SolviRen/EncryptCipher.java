package SolviRen;

/**
 * Base of a cipher that encrypts in a mode; the subclass does the work.
 */
abstract class EncryptCipher extends ModeCipher {

	protected EncryptCipher(byte[] iv, int blockSize, int outputBlockSize, int inputUnit,
			int outputUnit, int tagLength) {
		// Every size passes to ModeCipher unchanged; nothing is checked here.
		super(iv, blockSize, outputBlockSize, inputUnit, outputUnit, tagLength);
	}
}
