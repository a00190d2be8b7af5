/*
 * Stand-in for the engine platform's string helpers (PriroVan.PAL.Util.CommonUtil).
 */
package PriroVan.PAL.Util;

public final class CommonUtil {

	private CommonUtil() {
	}

	/** Replaces every occurrence of a literal text (no regular expression). */
	public static String replaceAll(String text, String search, String replacement) {
		return text.replace(search, replacement);
	}
}
