package SolviRen;

/**
 * GCM parameters: 128-bit block, keys of 128 to 256 bits in steps of 64, and tags of 8 to 128 bits
 * in steps of 8. The defaults are a 256-bit key, a 128-bit tag and a 96-bit IV.
 */
public class GcmModeSpec extends CipherSpec {

	/**
	 * Populates GCM mode specifications.
	 * 
	 * @throws CryptoException
	 *             thrown if an invalid parameter is passed to the
	 *             specification.
	 */
	public GcmModeSpec() throws CryptoException {
		blockSizes = new SizeRange[] { new SizeRange(128, 128, 0) };
		keySizes = new SizeRange[] { new SizeRange(128, 256, 64) };
		tagSizes = new SizeRange[] { new SizeRange(8, 128, 8) };
		keySize = 256;
		blockSize = 128;
		tagLength = 128;
		setIvSize(96);
	}

	/**
	 * Returns an encrypter object using the given key, IV and AAD.
	 * 
	 * @param key
	 *            the key.
	 * @param IV
	 *            the initialization vector.
	 * @param AAD
	 *            the additional authentication data.
	 * @return the encrypter object.
	 * @throws CryptoException
	 *             if there's a problem creating the encrypter.
	 */
	public AeadCipher createEncrypter(byte[] key, byte[] IV, byte[] AAD) throws CryptoException {
		return new GcmEncrypter(key, IV, AAD, getOutputSize(), tagLength);
	}

	/**
	 * Returns a decrypter object using the given key, IV, AAD and tag.
	 * 
	 * @param key
	 *            the key.
	 * @param IV
	 *            the initialization vector.
	 * @param AAD
	 *            the additional authentication data.
	 * @param tag
	 *            the authentication tag.
	 * @return the decrypter object.
	 * @throws CryptoException
	 *             if there's a problem creating the decrypter.
	 */
	public AeadCipher createDecrypter(byte[] key, byte[] IV, byte[] AAD, byte[] tag) throws CryptoException {
		return new GcmDecrypter(key, IV, AAD, tag, getOutputSize(), tagLength);
	}

	/**
	 * Sets a new key of keySize / 8 bytes.
	 * 
	 * @throws CryptoException
	 *             if the key cannot be set.
	 */
	public void generateKey() throws CryptoException {
		// With the default keySize of 256 this makes a 32-byte key.
		setKey(RandomBytes.generate(keySize / 8));
	}

	/**
	 * Sets a new IV of ivSize / 8 bytes.
	 * 
	 * @throws CryptoException
	 *             if the IV cannot be set.
	 */
	public void generateIv() throws CryptoException {
		// With the IV size of 96 bits this makes a 12-byte IV.
		setIv(RandomBytes.generate(ivSize / 8));
	}

	class GcmEncrypter extends EncryptCipher implements AeadCipher {
		private final GcmState state = new GcmState();

		private final byte[] key;

		GcmEncrypter(byte[] key, byte[] IV, byte[] AAD, int outSize,
				int tagLengthInBytes) {
			// Sixteen-byte blocks to match the 128-bit block size. Padding is off because GCM runs
			// as a stream over the counter blocks.
			super(IV, 16, 16, 1, 1, tagLengthInBytes);
			noPadding = true;
			authenticated = true;
			tagged = true;

			// save key
			this.key = key;

			// perform initializations
			GcmEngine.init(state, true /* encrypt */, key, IV, AAD, outSize);
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		protected void onInit() throws Exception {
			// do nothing
		}

		@Override
		protected void processBlock(byte[] input, int inOffset, int outSize,
				byte[] output, int outOffset) throws Exception {
			GcmEngine.process(state, input, inOffset, outSize, output, outOffset);
		}

		/**
		 * Processes input, performs straight encryption.
		 * 
		 * @param inBytes
		 *            the input bytes to encrypt.
		 * @param inOffset
		 *            the position in inBytes to start encrypting from.
		 * @param inLength
		 *            the number of bytes to encrypt from inBytes.
		 * @return the encrypted bytes.
		 * @throws Exception
		 *             if there's a problem encrypting.
		 */
		public byte[] doFinal(byte[] inBytes, int inOffset, int inLength)
				throws Exception {
			// initialize output buffer
			byte[] output = new byte[inLength];

			// create tag
			state.tag = new byte[state.tagLength];

			// copy inBytes to output, which is processed in place
			System.arraycopy(inBytes, inOffset, output, 0, inLength);

			// Encrypts in place in the output buffer and fills state.tag, so getTag() is only
			// meaningful after doFinal.
			GcmEngine.finish(state, output, state.tag);

			return output;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public byte[] getTag() {
			return state.tag;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void setTag(byte[] tags) {
			// do nothing, the tag is produced while encrypting
		}
	}

	class GcmDecrypter extends DecryptCipher implements AeadCipher {
		private final GcmState state = new GcmState();

		private final byte[] key;

		GcmDecrypter(byte[] key, byte[] IV, byte[] AAD, byte[] tag,
				int outSize, int tagLengthInBytes) {
			super(IV, 16, 16, 1, 1, tagLengthInBytes);
			noPadding = true;
			authenticated = true;
			tagged = true;

			// save key
			this.key = key;

			// store tag
			state.tag = tag;

			// perform initializations
			GcmEngine.init(state, false /* encrypt */, key, IV, AAD, outSize);
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void reinit(byte[] IV, byte[] AAD, byte[] tags, int outSize)
				throws CryptoException {
			state.tag = tags;
			GcmEngine.init(state, false /* encrypt */, key, IV, AAD, outSize);
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		protected void onInit() throws Exception {
			// do nothing
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		protected void processBlock(byte[] input, int inOffset, int outSize,
				byte[] output, int outOffset) throws Exception {
			GcmEngine.process(state, input, inOffset, outSize, output, outOffset);
		}

		/**
		 * Processes input, performs straight decryption.
		 * 
		 * @param inputBytes
		 *            the input bytes to process.
		 * @param inOffset
		 *            the position in inputBytes to start processing.
		 * @param inLength
		 *            the number of bytes to process starting at inOffset.
		 * @return the processed bytes.
		 * @throws Exception
		 *             if there's a problem processing.
		 */
		public byte[] doFinal(byte[] inputBytes, int inOffset, int inLength)
				throws Exception {
			// ensure tag exists
			if (state.tag.length <= 0 && state.tagLength != 0) {
				throw new RnifException("Tag must be specified.");
			}

			// get length of authentication tag
			int authLength = state.tagLength;

			// setup error message for failure
			String error = "Failed to decrypt: invalid cipher/tag.";

			// check tag length
			if (authLength != state.tag.length) {
				throw new RnifException(2001, error);
			}

			// initialize output buffer
			byte[] output = new byte[inLength];

			// make a tag to compare against later
			byte[] calcTag = new byte[authLength];

			System.arraycopy(inputBytes, inOffset, output, 0, inLength);

			// Writes the plaintext into output and the computed tag into calcTag. The plaintext is
			// returned only if every tag byte then matches.
			GcmEngine.finish(state, output, calcTag);

			// Every byte is compared, whatever the first difference, so the time taken does not tell
			// how many leading bytes match.
			int diff = 0;
			for (int i = 0; i < authLength; i++) {
				diff |= calcTag[i] ^ state.tag[i];
			}
			// if check bytes do not match, cipher/tag incorrect
			if (diff != 0) {
				throw new RnifException(2001, error);
			}

			return output;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public byte[] getTag() {
			return state.tag;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void setTag(byte[] tag) {
			// update authentication tag
			state.tag = tag;
		}
	}

	/**
	 * Per-cipher GCM working state filled in by GcmEngine. Each encrypter and decrypter owns its
	 * own instance, which is not shared.
	 */
	class GcmState {
		/**
		 * Set to true if GHASH has been finished.
		 */
		public boolean finished = false;

		/**
		 * Set to true when encrypting: GHASH then runs over the output, not the input.
		 */
		public boolean encrypt = false;

		/**
		 * The authentication tag.
		 */
		public byte[] tag = null;

		/**
		 * The authentication tag length in bytes. Defaults to 12.
		 */
		public int tagLength = 12;

		/**
		 * The keystream.
		 */
		public int[] keyStream = null;

		/**
		 * The round keys.
		 */
		public int[] roundKeys = null;

		/**
		 * The number of rounds to use.
		 */
		public int rounds = 0;

		/**
		 * The last block.
		 */
		public byte[] lastBlock = null;

		/**
		 * The current counter block.
		 */
		public byte[] counter = new byte[16];

		/**
		 * The main cipher.
		 */
		public BlockCipher cipher = null;

		/**
		 * The main cipher key.
		 */
		public byte[] key = new byte[24];

		/**
		 * The main cipher nonce.
		 */
		public byte[] nonce = new byte[16];

		/**
		 * The hash subkey.
		 */
		public byte[] hashSubkey = new byte[16];

		/**
		 * The additional authentication data.
		 */
		public byte[] aad = null;

		/**
		 * An encrypted authentication tag.
		 */
		public byte[] encryptedTag = null;

		/**
		 * The initialization vector to use.
		 */
		public byte[] iv = null;

		/**
		 * The current ghash state.
		 */
		public byte[] ghashState = null;

		/**
		 * The j0 counter block.
		 */
		public byte[] j0 = new byte[16];

		/**
		 * The number of blocks processed thus far.
		 */
		public int blockCount = 0;

		/**
		 * The number of bits of additional data.
		 */
		public long aadBits = 0;

		/**
		 * The number of bits of encrypted/decrypted data.
		 */
		public long cipherBits = 0;
	}
}
