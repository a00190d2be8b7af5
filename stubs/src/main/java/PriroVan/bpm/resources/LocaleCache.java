/*
 * Stand-in for the engine's per-request locale holder (PriroVan.bpm.resources.LocaleCache): the user's
 * interface locale, the locale of localized data (i18n) and the user's time zone, kept per thread.
 */
package PriroVan.bpm.resources;

import java.util.Locale;
import java.util.TimeZone;

public final class LocaleCache {

	private static final ThreadLocal<Locale> UI_LOCALE = new ThreadLocal<Locale>();
	private static final ThreadLocal<Locale> I18N_LOCALE = new ThreadLocal<Locale>();
	private static final ThreadLocal<TimeZone> TIME_ZONE = new ThreadLocal<TimeZone>();

	private LocaleCache() {
	}

	/** The interface locale of the current user, or null when not set yet. */
	public static Locale getUserUILocale() {
		return UI_LOCALE.get();
	}

	public static void setUserUILocale(Locale locale) {
		UI_LOCALE.set(locale);
	}

	/** The locale in which localized data is shown; the interface locale when not set. */
	public static Locale getUserI18NLocale() {
		Locale locale = I18N_LOCALE.get();
		return locale != null ? locale : UI_LOCALE.get();
	}

	public static void setUserI18NLocale(Locale locale) {
		I18N_LOCALE.set(locale);
	}

	/** The time zone of the current user, or the server's when not set. */
	public static TimeZone getTimeZoneManager() {
		TimeZone zone = TIME_ZONE.get();
		return zone != null ? zone : TimeZone.getDefault();
	}

	public static void setTimeZoneManager(TimeZone timeZone) {
		TIME_ZONE.set(timeZone);
	}
}
