/*
 * Checks Aes256Cipher against a published AES-256 test vector: it sets a 32-byte key, encrypts one
 * 16-byte block into a separate buffer, compares the hex, then decrypts that buffer back to the
 * plaintext.
 */
package SolviRen;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HexFormat;
import org.junit.jupiter.api.Test;

class Aes256CipherTest {

	private static final HexFormat HEX = HexFormat.of();

	@Test
	void aes256EncryptsAndDecryptsTheFips197Block() {
		Aes256Cipher aes = new Aes256Cipher();
		aes.setKey(HEX.parseHex("000102030405060708090a0b0c0d0e0f101112131415161718191a1b1c1d1e1f"));
		byte[] plain = HEX.parseHex("00112233445566778899aabbccddeeff");
		byte[] block = new byte[16];
		aes.encryptBlock(plain, 0, block, 0);
		assertEquals("8ea2b7ca516745bfeafc49904b496089", HEX.formatHex(block));
		// Source and destination are the same array at offset 0, so this also checks that
		// decryption works in place.
		aes.decryptBlock(block, 0, block, 0);
		assertArrayEquals(plain, block);
	}
}
