/*
 * Stand-in for the engine platform's password cipher (PriroVan.Util.PasswordEncrypter): reversible
 * encryption of stored passwords and secret answers (AES, Base64 text).
 */
package PriroVan.Util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class PasswordEncrypter {

	private static final String SEED = "PriroVan.Util.PasswordEncrypter";

	private final SecretKeySpec key;

	public PasswordEncrypter() {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-256").digest(SEED.getBytes(StandardCharsets.UTF_8));
			key = new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
		} catch (Exception e) {
			throw new PriroVanRuntimeException(e);
		}
	}

	/** Encrypts a clear text into Base64 text. */
	public String encrypt(String clear) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			return Base64Encoder.encode(cipher.doFinal(clear.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			throw new PriroVanRuntimeException(e);
		}
	}

	/** Decrypts text made by {@link #encrypt(String)}. */
	public String decrypt(String encrypted) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, key);
			return new String(cipher.doFinal(Base64Encoder.decode(encrypted)), StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new PriroVanRuntimeException(e);
		}
	}
}
