package SolviRen;

/**
 * GCM (NIST SP 800-38D) over the project's AES block cipher: counter-mode encryption from the
 * block after J0, and GHASH over the AAD, the ciphertext and their lengths, kept in a
 * {@link GcmModeSpec.GcmState}. Data may come in pieces of any length.
 */
final class GcmEngine {

	private GcmEngine() {
	}

	/**
	 * Starts a message: keys the cipher, derives the hash subkey H and the first counter block J0
	 * from the IV, and hashes the AAD.
	 *
	 * @param state
	 *            the state to fill.
	 * @param encrypt
	 *            true to encrypt, false to decrypt.
	 * @param key
	 *            the AES key, 16, 24 or 32 bytes.
	 * @param iv
	 *            the IV; 12 bytes are used as they are, other lengths are hashed.
	 * @param aad
	 *            the additional authentication data, or null for none.
	 * @param outSize
	 *            the tag length in bytes.
	 */
	static void init(GcmModeSpec.GcmState state, boolean encrypt, byte[] key, byte[] iv, byte[] aad,
			int outSize) {
		BlockCipherBase aes = new BlockCipherBase();
		aes.configure(key.length, 4, true);
		// Keys of 16, 24 and 32 bytes give mode 1, 2 and 3.
		aes.mode = key.length / 8 - 1;
		aes.setKey(key);

		state.cipher = aes;
		state.key = key;
		state.iv = iv;
		state.aad = aad == null ? new byte[0] : aad;
		state.encrypt = encrypt;
		state.tagLength = outSize;
		state.finished = false;
		state.blockCount = 0;
		state.cipherBits = 0;
		state.aadBits = state.aad.length * 8L;

		state.hashSubkey = new byte[16];
		// H is the all-zero block encrypted in place.
		aes.encryptBlock(state.hashSubkey, 0, state.hashSubkey, 0);

		state.j0 = new byte[16];
		// A 12-byte IV gives J0 = IV followed by 0x00000001; any other length is GHASHed together
		// with its bit length.
		if (iv.length == 12) {
			System.arraycopy(iv, 0, state.j0, 0, 12);
			state.j0[15] = 1;
		} else {
			ghash(state.j0, state.hashSubkey, iv);
			// 64 zero bits, then the IV length in bits; a 16-byte IV gives 128.
			ghash(state.j0, state.hashSubkey, lengthBlock(0, iv.length * 8L));
		}
		state.encryptedTag = new byte[16];
		// E(K, J0) is kept to mask the tag in finish.
		aes.encryptBlock(state.j0, 0, state.encryptedTag, 0);
		// The counter is incremented before its first use, so the data starts at inc32(J0) and J0
		// itself is used only for the tag.
		state.counter = state.j0.clone();
		state.lastBlock = new byte[16];

		state.ghashState = new byte[16];
		// The AAD is hashed now and zero-padded, so the ciphertext hash starts on a block
		// boundary.
		ghash(state.ghashState, state.hashSubkey, state.aad);
	}

	/**
	 * Encrypts or decrypts outSize bytes, XORing them with the key stream and folding the
	 * ciphertext into GHASH. Input and output may be the same array.
	 */
	static void process(GcmModeSpec.GcmState state, byte[] input, int inOffset, int outSize,
			byte[] output, int outOffset) {
		for (int i = 0; i < outSize; i++) {
			// The byte's place in the current block, from the bytes processed so far; 0 starts a
			// new block.
			int pos = (int) ((state.cipherBits >>> 3) & 15);
			if (pos == 0) {
				// next counter block (inc32) and its key stream
				for (int j = 15; j >= 12; j--) {
					if (++state.counter[j] != 0) {
						break;
					}
				}
				state.cipher.encryptBlock(state.counter, 0, state.lastBlock, 0);
				state.blockCount++;
			}
			// The input byte is read before the output is written, so both may be the same array.
			byte in = input[inOffset + i];
			byte out = (byte) (in ^ state.lastBlock[pos]);
			output[outOffset + i] = out;
			// GHASH covers the ciphertext: the output when encrypting, the input when decrypting.
			state.ghashState[pos] ^= state.encrypt ? out : in;
			if (pos == 15) {
				// A full block is multiplied now; a partial one waits for finish.
				multiply(state.ghashState, state.hashSubkey);
			}
			state.cipherBits += 8;
		}
	}

	/**
	 * Processes the last bytes in place and writes the tag: GHASH closed with the lengths block,
	 * XORed with E(K, J0) and cut to tag.length bytes.
	 *
	 * @param state
	 *            the state.
	 * @param data
	 *            the last bytes, replaced by their result.
	 * @param tag
	 *            the array the tag is written into.
	 */
	static void finish(GcmModeSpec.GcmState state, byte[] data, byte[] tag) {
		// The data is processed in place; afterwards it holds the result.
		process(state, data, 0, data.length, data, 0);
		// A partial last block still needs its multiply; its untouched bytes act as zero padding.
		if (((state.cipherBits >>> 3) & 15) != 0) {
			multiply(state.ghashState, state.hashSubkey);
		}
		ghash(state.ghashState, state.hashSubkey, lengthBlock(state.aadBits, state.cipherBits));
		state.finished = true;
		// The tag is the first tag.length bytes of the 16-byte result.
		for (int i = 0; i < tag.length; i++) {
			tag[i] = (byte) (state.ghashState[i] ^ state.encryptedTag[i]);
		}
	}

	/**
	 * Folds data, zero-padded to whole blocks, into y: y = (y ^ block) * h for each block.
	 */
	private static void ghash(byte[] y, byte[] h, byte[] data) {
		for (int at = 0; at < data.length; at += 16) {
			// The last chunk may be short; the bytes past the end count as zero.
			for (int i = 0; i < 16 && at + i < data.length; i++) {
				y[i] ^= data[at + i];
			}
			multiply(y, h);
		}
	}

	/**
	 * The block of two 64-bit big-endian lengths.
	 */
	private static byte[] lengthBlock(long first, long second) {
		byte[] block = new byte[16];
		for (int i = 0; i < 8; i++) {
			// Big-endian: the most significant byte comes first.
			block[i] = (byte) (first >>> (56 - 8 * i));
			block[8 + i] = (byte) (second >>> (56 - 8 * i));
		}
		return block;
	}

	/**
	 * x = x * h in GF(2^128) with GCM's bit order (SP 800-38D, algorithm 1).
	 */
	private static void multiply(byte[] x, byte[] h) {
		byte[] z = new byte[16];
		byte[] v = h.clone();
		for (int bit = 0; bit < 128; bit++) {
			// Bits of x are taken most significant first within each byte, as GCM numbers them.
			if ((x[bit >> 3] & (0x80 >> (bit & 7))) != 0) {
				for (int i = 0; i < 16; i++) {
					z[i] ^= v[i];
				}
			}
			// v shifts right one bit each round; a bit shifted out of the end folds in R, whose
			// first byte is 0xE1.
			boolean low = (v[15] & 1) != 0;
			for (int i = 15; i > 0; i--) {
				v[i] = (byte) (((v[i] & 0xff) >>> 1) | (v[i - 1] << 7));
			}
			v[0] = (byte) ((v[0] & 0xff) >>> 1);
			if (low) {
				v[0] ^= (byte) 0xE1;
			}
		}
		System.arraycopy(z, 0, x, 0, 16);
	}
}
