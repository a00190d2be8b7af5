/*
 * Stand-in for the engine platform's format helpers (PriroVan.PAL.Util.Format.FormatUtil).
 */
package PriroVan.PAL.Util.Format;

import java.util.Locale;

public final class FormatUtil {

	private static final FormatUtil INSTANCE = new FormatUtil();

	private FormatUtil() {
	}

	public static FormatUtil getInstance() {
		return INSTANCE;
	}

	/** The culture name of a locale as the client scripts take it, e.g. en-US. */
	public String getLocale(Locale locale) {
		return (locale == null ? Locale.getDefault() : locale).toLanguageTag();
	}
}
