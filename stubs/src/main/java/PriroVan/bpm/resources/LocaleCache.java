/*
 * Stand-in for the engine's per-request locale holder (PriroVan.bpm.resources.LocaleCache): the user's
 * interface locale, the locale of localized data (i18n) and the user's time zone, kept per thread. When
 * nothing set the interface locale on this request, it is the signed-in user's own (the culture of their
 * "language"), as the engine keeps it from sign-in on.
 */
package PriroVan.bpm.resources;

import PriroVan.StandIn.EngineStore;
import PriroVan.bpm.baas.UserDirectory;

import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class LocaleCache {

	private static final ThreadLocal<Locale> UI_LOCALE = new ThreadLocal<Locale>();
	private static final ThreadLocal<Locale> I18N_LOCALE = new ThreadLocal<Locale>();
	private static final ThreadLocal<TimeZone> TIME_ZONE = new ThreadLocal<TimeZone>();

	private LocaleCache() {
	}

	/** The interface locale of the current request; the signed-in user's when not set, null when neither. */
	public static Locale getUserUILocale() {
		Map<String, Object> user = UI_LOCALE.get() != null ? null : UserDirectory.current();
		Map<String, Object> language = user == null ? null : EngineStore.get().findOne("languages", "id", user.get("language"));
		return language == null ? UI_LOCALE.get() : Locale.forLanguageTag((String) language.get("culture"));
	}

	public static void setUserUILocale(Locale locale) {
		UI_LOCALE.set(locale);
	}

	/** The locale in which localized data is shown; the interface locale when not set. */
	public static Locale getUserI18NLocale() {
		Locale locale = I18N_LOCALE.get();
		return locale != null ? locale : getUserUILocale();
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
