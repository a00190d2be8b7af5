/*
 * Stand-in for the engine platform's password generator (PriroVan.Util.PasswordGenerator).
 */
package PriroVan.Util;

import java.security.SecureRandom;

public final class PasswordGenerator {

	private static final String CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz23456789";
	private static final SecureRandom RANDOM = new SecureRandom();

	private PasswordGenerator() {
	}

	/** Makes a random password whose length lies between min and max (0 = no bound; 8 when both are 0). */
	public static String generatePassword(int min, int max) {
		int low = min > 0 ? min : Math.min(8, max > 0 ? max : 8);
		int high = max >= low ? max : Math.max(low, 8);
		int length = low + RANDOM.nextInt(high - low + 1);
		StringBuilder sb = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
		}
		return sb.toString();
	}
}
