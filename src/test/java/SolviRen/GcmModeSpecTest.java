/*
 * Compares GcmModeSpec's AES-GCM encrypter and decrypter with the JDK's AES/GCM/NoPadding.
 * Ciphertext followed by the tag must equal the JDK output for both 256-bit and 128-bit keys and
 * for an IV other than 12 bytes, and decryption must return the plaintext. A decrypter must also
 * accept a second message after reinit. Changed ciphertext, changed or shortened tags and an empty
 * tag must be refused with RnifException.
 */
package SolviRen;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import org.junit.jupiter.api.Test;

class GcmModeSpecTest {

	/**
	 * Deterministic test bytes: byte i is seed + 7·i cut to 8 bits, so length 3 with seed 5 gives
	 * 5, 12, 19.
	 */
	private static byte[] bytes(int length, int seed) {
		byte[] b = new byte[length];
		for (int i = 0; i < length; i++) {
			b[i] = (byte) (seed + 7 * i);
		}
		return b;
	}

	/**
	 * Reference output with a 128-bit tag; AAD is supplied before the data, and doFinal returns
	 * the ciphertext with the 16-byte tag appended.
	 */
	private static byte[] jdkGcm(byte[] key, byte[] iv, byte[] aad, byte[] plain) throws Exception {
		Cipher jdk = Cipher.getInstance("AES/GCM/NoPadding");
		jdk.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
		jdk.updateAAD(aad);
		return jdk.doFinal(plain);
	}

	@Test
	void gcmMatchesTheJdkAndDecryptsBack() throws Exception {
		GcmModeSpec spec = new GcmModeSpec();
		spec.generateKey();
		spec.generateIv();
		byte[] aad = bytes(20, 3);
		// 37 bytes is not a multiple of 16, so the last block is partial.
		byte[] plain = bytes(37, 5);
		AeadCipher encrypter = spec.createEncrypter(spec.getKey(), spec.getIv(), aad);
		byte[] cipher = encrypter.doFinal(plain, 0, plain.length);
		byte[] tag = encrypter.getTag();
		byte[] expected = jdkGcm(spec.getKey(), spec.getIv(), aad, plain);
		assertArrayEquals(expected, concat(cipher, tag));

		AeadCipher decrypter = spec.createDecrypter(spec.getKey(), spec.getIv(), aad, tag);
		assertArrayEquals(plain, decrypter.doFinal(cipher, 0, cipher.length));

		// a second message through the same decrypter, reinitialised with its IV, AAD and tag
		byte[] iv2 = bytes(12, 11);
		byte[] aad2 = bytes(9, 13);
		byte[] sealed = jdkGcm(spec.getKey(), iv2, aad2, plain);
		((DecryptCipher) decrypter).reinit(iv2, aad2, Arrays.copyOfRange(sealed, plain.length, sealed.length),
				spec.getOutputSize());
		assertArrayEquals(plain, decrypter.doFinal(sealed, 0, plain.length));
	}

	@Test
	void gcmWithA128BitKeyAndAnIvOtherThan96Bits() throws Exception {
		// AES-128 rounds, and J0 hashed from an 11-byte IV
		GcmModeSpec spec = new GcmModeSpec();
		byte[] key = bytes(16, 9);
		spec.setKey(key);
		byte[] iv = bytes(11, 1);
		byte[] plain = bytes(16, 2);
		AeadCipher encrypter = spec.createEncrypter(key, iv, new byte[0]);
		byte[] cipher = encrypter.doFinal(plain, 0, plain.length);
		assertArrayEquals(jdkGcm(key, iv, new byte[0], plain), concat(cipher, encrypter.getTag()));
	}

	@Test
	void gcmRefusesChangedDataAndWrongTags() throws Exception {
		GcmModeSpec spec = new GcmModeSpec();
		byte[] key = bytes(32, 4);
		byte[] iv = bytes(12, 6);
		byte[] plain = bytes(24, 8);
		// A null AAD is passed both here and to the decrypters below, so the two sides
		// authenticate the same empty AAD.
		AeadCipher encrypter = spec.createEncrypter(key, iv, null);
		byte[] cipher = encrypter.doFinal(plain, 0, plain.length);
		byte[] tag = encrypter.getTag();

		byte[] changedCipher = cipher.clone();
		changedCipher[5] ^= 1;
		byte[] changedTag = tag.clone();
		changedTag[15] ^= 1;
		// Three failures: one flipped ciphertext bit, one flipped bit in the last tag byte, and
		// the tag cut to 12 bytes. Each must give code 2001 with the same message.
		byte[][][] cases = { { changedCipher, tag }, { cipher, changedTag }, { cipher, Arrays.copyOf(tag, 12) } };
		for (byte[][] c : cases) {
			AeadCipher decrypter = spec.createDecrypter(key, iv, null, c[1]);
			RnifException e = assertThrows(RnifException.class, () -> decrypter.doFinal(c[0], 0, c[0].length));
			assertEquals("Failed to decrypt: invalid cipher/tag.", e.getMessage());
			assertEquals(2001, e.getCode());
		}

		// An empty tag is rejected with its own message instead of failing the tag comparison.
		AeadCipher noTag = spec.createDecrypter(key, iv, null, new byte[0]);
		assertEquals("Tag must be specified.",
				assertThrows(RnifException.class, () -> noTag.doFinal(cipher, 0, cipher.length)).getMessage());
	}

	private static byte[] concat(byte[] a, byte[] b) {
		// Copies a into a longer array, then fills the tail with b.
		byte[] out = Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, out, a.length, b.length);
		return out;
	}
}
