package SolviRen;

/**
 * The AES block cipher (FIPS-197); a subclass fixes its sizes. How the sizes read:
 * <ul>
 * <li>{@code configure(keyLength, blockWords, encryptOnly)}: the key length in bytes (Nk =
 * keyLength / 4 key words), the block length in 32-bit words (Nb; 4 for AES, a 16-byte block), and
 * whether only the forward cipher is wanted, in which case setKey leaves out the decryption round
 * keys (counter modes such as GCM never decrypt a block);</li>
 * <li>{@link #mode}: the FIPS-197 key-length variant, 1, 2 or 3 for AES-128, AES-192 or AES-256,
 * which sets the number of rounds, 8 + 2 * mode (10, 12 or 14).</li>
 * </ul>
 * Decryption runs FIPS-197's equivalent inverse cipher with its own round keys.
 */
class BlockCipherBase implements BlockCipher {
	private static final byte[] SBOX = new byte[256];

	private static final byte[] INV_SBOX = new byte[256];

	static {
		// walk the multiplicative group by 3 and its inverse, applying the affine map
		int p = 1, q = 1;
		do {
			// p times 3 in GF(2^8): p ^ 2p, with 0x1B reducing the overflow of the shift.
			p = (p ^ (p << 1) ^ ((p & 0x80) != 0 ? 0x1B : 0)) & 0xff;
			// These steps divide q by 3, so q stays the inverse of p; the loop runs through all
			// 255 non-zero values.
			q = (q ^ (q << 1)) & 0xff;
			q = (q ^ (q << 2)) & 0xff;
			q = (q ^ (q << 4)) & 0xff;
			if ((q & 0x80) != 0) {
				q ^= 0x09;
			}
			// The affine map applied to the inverse.
			int x = q ^ rotl8(q, 1) ^ rotl8(q, 2) ^ rotl8(q, 3) ^ rotl8(q, 4);
			SBOX[p] = (byte) (x ^ 0x63);
		} while (p != 1);
		// Zero has no inverse, so its entry is the affine constant alone.
		SBOX[0] = 0x63;
		for (int i = 0; i < 256; i++) {
			// Valid only because SBOX is a permutation of the 256 values.
			INV_SBOX[SBOX[i] & 0xff] = (byte) i;
		}
	}

	/**
	 * The key-length variant: 1, 2 or 3 for AES-128, AES-192 or AES-256.
	 */
	protected int mode;

	private int keyLength;

	private int blockWords;

	private boolean encryptOnly;

	private int rounds;

	private byte[] encryptKeys;

	private byte[] decryptKeys;

	/**
	 * Sets the sizes.
	 *
	 * @param keyLength
	 *            the key length in bytes.
	 * @param blockWords
	 *            the block length in 32-bit words.
	 * @param encryptOnly
	 *            true to prepare the encryption round keys only.
	 */
	protected void configure(int keyLength, int blockWords, boolean encryptOnly) {
		this.keyLength = keyLength;
		this.blockWords = blockWords;
		this.encryptOnly = encryptOnly;
	}

	/**
	 * Expands the key (keyLength bytes) into the round keys.
	 */
	@Override
	public void setKey(byte[] key) {
		// mode has to be set before setKey; mode 1 gives 10 rounds.
		rounds = 8 + 2 * mode;
		int nk = keyLength / 4;
		// For AES-128 (keyLength 16, blockWords 4): nk 4, words 4 * 11 = 44, a 176-byte schedule.
		int words = blockWords * (rounds + 1);
		byte[] w = new byte[4 * words];
		// The key needs at least keyLength bytes; any further bytes are ignored.
		System.arraycopy(key, 0, w, 0, keyLength);
		int rcon = 1;
		byte[] t = new byte[4];
		for (int i = nk; i < words; i++) {
			System.arraycopy(w, 4 * i - 4, t, 0, 4);
			// RotWord, SubWord and the round constant in one step: the rotation is the shifted
			// indices.
			if (i % nk == 0) {
				byte first = t[0];
				t[0] = (byte) (SBOX[t[1] & 0xff] ^ rcon);
				t[1] = SBOX[t[2] & 0xff];
				t[2] = SBOX[t[3] & 0xff];
				t[3] = SBOX[first & 0xff];
				// The round constant doubles in GF(2^8): 1, 2, 4, ..., 0x80, then 0x1B, 0x36.
				rcon = mul(rcon, 2);
			} else if (nk > 6 && i % nk == 4) {
				for (int j = 0; j < 4; j++) {
					t[j] = SBOX[t[j] & 0xff];
				}
			}
			for (int j = 0; j < 4; j++) {
				w[4 * i + j] = (byte) (w[4 * (i - nk) + j] ^ t[j]);
			}
		}
		encryptKeys = w;
		if (encryptOnly) {
			decryptKeys = null;
			return;
		}

		// round keys in reverse order, the inner ones passed through InvMixColumns
		int size = 4 * blockWords;
		decryptKeys = new byte[w.length];
		for (int r = 0; r <= rounds; r++) {
			System.arraycopy(w, (rounds - r) * size, decryptKeys, r * size, size);
		}
		// The first and last round keys stay unmixed, as the equivalent inverse cipher requires.
		for (int r = 1; r < rounds; r++) {
			mixColumns(decryptKeys, r * size, true);
		}
	}

	@Override
	public void encryptBlock(byte[] input, int inOffset, byte[] output, int outOffset) {
		// A separate state lets input and output be the same array.
		byte[] s = new byte[4 * blockWords];
		System.arraycopy(input, inOffset, s, 0, s.length);
		addRoundKey(s, encryptKeys, 0);
		for (int r = 1; r <= rounds; r++) {
			substitute(s, SBOX);
			shiftRows(s, false);
			// The last round has no MixColumns.
			if (r < rounds) {
				mixColumns(s, 0, false);
			}
			addRoundKey(s, encryptKeys, r);
		}
		System.arraycopy(s, 0, output, outOffset, s.length);
	}

	/**
	 * Decrypts one block; only when not configured encrypt-only.
	 */
	@Override
	public void decryptBlock(byte[] input, int inOffset, byte[] output, int outOffset) {
		byte[] s = new byte[4 * blockWords];
		System.arraycopy(input, inOffset, s, 0, s.length);
		addRoundKey(s, decryptKeys, 0);
		for (int r = 1; r <= rounds; r++) {
			substitute(s, INV_SBOX);
			shiftRows(s, true);
			if (r < rounds) {
				mixColumns(s, 0, true);
			}
			addRoundKey(s, decryptKeys, r);
		}
		System.arraycopy(s, 0, output, outOffset, s.length);
	}

	private void addRoundKey(byte[] s, byte[] keys, int round) {
		for (int i = 0; i < s.length; i++) {
			s[i] ^= keys[round * s.length + i];
		}
	}

	private static void substitute(byte[] s, byte[] box) {
		for (int i = 0; i < s.length; i++) {
			s[i] = box[s[i] & 0xff];
		}
	}

	/**
	 * Rotates row r left by r columns (right when inverse); byte r + 4c is row r, column c.
	 */
	private void shiftRows(byte[] s, boolean inverse) {
		// Reads come from the unshifted copy; row 0 never moves.
		byte[] t = s.clone();
		for (int r = 1; r < 4; r++) {
			for (int c = 0; c < blockWords; c++) {
				int from = r + 4 * ((c + (inverse ? blockWords - r : r)) % blockWords);
				s[r + 4 * c] = t[from];
			}
		}
	}

	/**
	 * Mixes each column of the block at offset in s (InvMixColumns when inverse).
	 */
	private void mixColumns(byte[] s, int offset, boolean inverse) {
		// The rows of the MixColumns matrix and of its inverse, each row rotated from the first.
		int[] m = inverse ? new int[] { 14, 11, 13, 9 } : new int[] { 2, 3, 1, 1 };
		int[] a = new int[4];
		for (int c = 0; c < blockWords; c++) {
			int at = offset + 4 * c;
			for (int r = 0; r < 4; r++) {
				a[r] = s[at + r] & 0xff;
			}
			for (int r = 0; r < 4; r++) {
				s[at + r] = (byte) (mul(a[r], m[0]) ^ mul(a[(r + 1) % 4], m[1])
						^ mul(a[(r + 2) % 4], m[2]) ^ mul(a[(r + 3) % 4], m[3]));
			}
		}
	}

	/**
	 * Multiplies in GF(2^8) modulo x^8 + x^4 + x^3 + x + 1.
	 */
	private static int mul(int a, int b) {
		int p = 0;
		while (b != 0) {
			if ((b & 1) != 0) {
				p ^= a;
			}
			// 0x11B reduces the shifted value and the mask drops the ninth bit.
			a = ((a << 1) ^ ((a & 0x80) != 0 ? 0x11B : 0)) & 0xff;
			b >>= 1;
		}
		return p;
	}

	private static int rotl8(int x, int n) {
		// n has to be from 1 to 7.
		return ((x << n) | (x >>> (8 - n))) & 0xff;
	}
}
