package PriroVan.bpm.render.localization;

import PriroVan.StandIn.EngineStore;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.resources.LocaleCache;

import java.util.Locale;
import java.util.Map;

/**
 * Sets the locales a request runs with: the language the user asked for (or has in his profile),
 * else the browser's, else the first language of the project.
 */
public final class LocalizationManagerHelper {

	private static Logger log = LoggerFactory.getLogger(LocalizationManagerHelper.class);

	private LocalizationManagerHelper() {
	}

	/**
	 * @param idLanguage the id of a language of the project
	 * @return its culture name (e.g. "es-CO"), or null when there is no such language
	 */
	public static String getUserCulture(int idLanguage) {
		Map<String, Object> language = EngineStore.get().findOne("languages", "id", idLanguage);
		return language == null ? null : (String) language.get("culture");
	}

	/**
	 * Sets the interface and the data locale of the current request.
	 *
	 * @param requiredLanguage the culture asked for (may be null or empty)
	 * @param browserLanguage the browser's culture (may be null or empty)
	 */
	public static void setApplicationLocales(String requiredLanguage, String browserLanguage) {
		log.logParameters("setApplicationLocales", requiredLanguage, browserLanguage);
		String culture = supported(requiredLanguage);
		if (culture == null) {
			culture = supported(browserLanguage);
		}
		if (culture == null && !EngineStore.get().table("languages").isEmpty()) {
			culture = (String) EngineStore.get().table("languages").get(0).get("culture");
		}
		Locale locale = culture == null ? Locale.getDefault() : Locale.forLanguageTag(culture.replace('_', '-'));
		LocaleCache.setUserUILocale(locale);
		LocaleCache.setUserI18NLocale(locale);
		log.logReturnValue("setApplicationLocales", locale);
	}

	/** The project's culture that matches the one given (whole name first, then language only). */
	private static String supported(String culture) {
		if (culture == null || culture.trim().isEmpty()) {
			return null;
		}
		String wanted = culture.trim().replace('_', '-');
		for (Map<String, Object> language : EngineStore.get().table("languages")) {
			if (wanted.equalsIgnoreCase((String) language.get("culture"))) {
				return (String) language.get("culture");
			}
		}
		String lang = wanted.split("-")[0];
		for (Map<String, Object> language : EngineStore.get().table("languages")) {
			if (lang.equalsIgnoreCase(((String) language.get("culture")).split("-")[0])) {
				return (String) language.get("culture");
			}
		}
		return null;
	}
}
