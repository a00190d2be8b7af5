/*
 * Stand-in for the engine platform's Base64 helper (PriroVan.Util.Base64Encoder).
 */
package PriroVan.Util;

import java.util.Base64;

public final class Base64Encoder {

	public Base64Encoder() {
	}

	/** Encodes bytes as standard Base64 text. */
	public static String encode(byte[] data) {
		return data == null ? null : Base64.getEncoder().encodeToString(data);
	}

	/** Decodes standard Base64 text. */
	public static byte[] decode(String text) {
		return text == null ? null : Base64.getDecoder().decode(text);
	}
}
