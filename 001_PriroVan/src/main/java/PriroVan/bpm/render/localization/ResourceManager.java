package PriroVan.bpm.render.localization;

import PriroVan.Defs.EMetadataType;
import PriroVan.StandIn.EngineStore;
import PriroVan.bpm.resources.LocaleCache;

import java.util.Locale;
import java.util.Map;

/**
 * Gives the localized text of a metadata attribute (a process name, a task display name, ...)
 * in the current user's data locale, from the project's localized resources.
 */
public class ResourceManager {

	/**
	 * @param metadataType kind of metadata object (process, task, ...)
	 * @param attribute name of the localizable attribute (e.g. "tskDisplayName")
	 * @param idInstance id of the metadata object
	 * @param defaultValue text to use when there is no translation
	 * @return the translation for the current locale, or the default value
	 */
	public String getMetadataResourceValue(EMetadataType metadataType, String attribute, int idInstance, String defaultValue) {
		Locale locale = LocaleCache.getUserI18NLocale();
		if (locale == null) {
			return defaultValue;
		}
		String language = locale.getLanguage();
		String fallback = null;
		for (Map<String, Object> row : EngineStore.get().find("localizedresources", "idInstance", idInstance)) {
			if (!String.valueOf(metadataType).equals(row.get("metadataType")) || !attribute.equals(row.get("attribute"))) {
				continue;
			}
			String culture = String.valueOf(row.get("culture"));
			if (culture.equalsIgnoreCase(locale.toLanguageTag())) {
				return (String) row.get("value");
			}
			if (culture.split("-")[0].equalsIgnoreCase(language)) {
				fallback = (String) row.get("value");
			}
		}
		return fallback != null ? fallback : defaultValue;
	}
}
