/* Stand-in for the engine's date helpers (PriroVan.bpm.util.DateUtil): culture-independent and patterned date text. */
package PriroVan.bpm.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import PriroVan.bpm.resources.LocaleCache;

public final class DateUtil {

	/** The invariant culture's date pattern (month/day/year, 24 hours). */
	private static final String INVARIANT_PATTERN = "MM/dd/yyyy HH:mm:ss";

	private DateUtil() {
	}

	/** The date as invariant-culture text, in the user's time zone; "" for null. */
	public static String formatDateInvarianCulture(Date date) {
		return transformDateToString(date, INVARIANT_PATTERN);
	}

	/** The date as text with the given pattern, in the user's time zone; "" for null. */
	public static String transformDateToString(Date date, String pattern) {
		if (date == null) {
			return "";
		}
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
		format.setTimeZone(LocaleCache.getTimeZoneManager());
		return format.format(date);
	}
}
