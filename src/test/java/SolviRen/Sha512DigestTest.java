/*
 * Checks Sha512Digest, which produces SHA-512/224 output, against a fixed digest of "abc" and
 * against the JDK's SHA-512/224. The JDK comparison covers several lengths, each fed in two pieces
 * with a clone taken between them.
 */
package SolviRen;

import static org.junit.jupiter.api.Assertions.*;

import java.security.MessageDigest;
import java.util.HexFormat;
import org.junit.jupiter.api.Test;

class Sha512DigestTest {

	private static final HexFormat HEX = HexFormat.of();

	private static byte[] bytes(int length, int seed) {
		byte[] b = new byte[length];
		for (int i = 0; i < length; i++) {
			// Each length gets its own byte pattern, and the cast keeps the low 8 bits.
			b[i] = (byte) (seed + 7 * i);
		}
		return b;
	}

	@Test
	void sha512_224DigestsLikeTheJdk() throws Exception {
		Sha512Digest digest = new Sha512Digest();
		byte[] abc = "abc".getBytes("US-ASCII");
		digest.update(abc, 0, abc.length);
		assertEquals("4634270f707b6a54daae7530460842e20e37ed265ceee9a43e8924aa", HEX.formatHex(digest.digest()));

		// lengths around the padding edges (111, 112 and 128 bytes), in two pieces, and a clone
		MessageDigest jdk = MessageDigest.getInstance("SHA-512/224");
		// The loop keeps using digest after digest() has been called, so digest() must reset the
		// state.
		for (int length : new int[] { 0, 111, 112, 128, 1000 }) {
			byte[] data = bytes(length, length);
			digest.update(data, 0, length / 3);
			// The clone must carry the state after the first piece independently of the original,
			// so that both finish with the JDK's result.
			Sha512Digest copy = (Sha512Digest) digest.clone();
			digest.update(data, length / 3, length - length / 3);
			copy.update(data, length / 3, length - length / 3);
			byte[] expected = jdk.digest(data);
			assertArrayEquals(expected, digest.digest(), "length " + length);
			assertArrayEquals(expected, copy.digest(), "clone, length " + length);
		}
	}
}
