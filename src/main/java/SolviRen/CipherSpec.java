package SolviRen;

/**
 * The sizes a cipher allows, in bits, with the sizes chosen and the key and IV set for it.
 */
public abstract class CipherSpec {
	/**
	 * The block sizes allowed.
	 */
	protected SizeRange[] blockSizes;

	/**
	 * The key sizes allowed.
	 */
	protected SizeRange[] keySizes;

	/**
	 * The authentication tag sizes allowed.
	 */
	protected SizeRange[] tagSizes;

	/**
	 * The key size in bits.
	 */
	protected int keySize;

	/**
	 * The block size in bits.
	 */
	protected int blockSize;

	/**
	 * The authentication tag length in bits.
	 */
	protected int tagLength;

	/**
	 * The IV size in bits.
	 */
	protected int ivSize;

	private byte[] key;

	private byte[] iv;

	/**
	 * Sets the IV size.
	 *
	 * @param bits
	 *            the IV size in bits.
	 */
	protected void setIvSize(int bits) {
		ivSize = bits;
	}

	/**
	 * Returns the size of the authentication output, the tag, in bytes.
	 *
	 * @return tagLength / 8.
	 */
	public int getOutputSize() {
		// A tagLength of 128 gives 16; bits that do not make up a whole byte are dropped.
		return tagLength / 8;
	}

	/**
	 * Sets the key; its size becomes the key size.
	 *
	 * @param key
	 *            the key.
	 * @throws CryptoException
	 *             if no range of keySizes allows the key's size.
	 */
	public void setKey(byte[] key) throws CryptoException {
		int bits = key.length * 8;
		boolean allowed = false;
		for (SizeRange range : keySizes) {
			// The size has to fall in any one range; an empty keySizes rejects every key.
			allowed |= range.contains(bits);
		}
		if (!allowed) {
			throw new CryptoException("Invalid key size: " + bits + " bits.");
		}
		// The array is kept as given, so later changes by the caller show through.
		this.key = key;
		keySize = bits;
	}

	public byte[] getKey() {
		return key;
	}

	/**
	 * Sets the IV.
	 *
	 * @param iv
	 *            the IV.
	 * @throws CryptoException
	 *             if the IV is not ivSize bits long.
	 */
	public void setIv(byte[] iv) throws CryptoException {
		// The length has to match exactly, so setIvSize has to come before setIv.
		if (iv.length * 8 != ivSize) {
			throw new CryptoException("Invalid IV size: " + iv.length * 8 + " bits, expected " + ivSize + ".");
		}
		this.iv = iv;
	}

	public byte[] getIv() {
		return iv;
	}
}
