/*
 * Stand-in for the engine platform's general helpers (PriroVan.PAL.Util.BAUtil).
 */
package PriroVan.PAL.Util;

public final class BAUtil {

	private BAUtil() {
	}

	/** True when the text is an integer number (digits, optional leading sign). */
	public static boolean isNumber(String text) {
		return text != null && text.matches("[-+]?\\d+");
	}
}
