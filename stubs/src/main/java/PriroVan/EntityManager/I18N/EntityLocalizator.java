/*
 * Stand-in for the entity manager's localizer (PriroVan.EntityManager.I18N.EntityLocalizator): reads the
 * translations of attribute values from the store's "localizations" table (objectId "<Entity>:<id>",
 * property = attribute, culture such as "es-ES" or "es", value).
 */
package PriroVan.EntityManager.I18N;

import java.util.Locale;
import java.util.Map;

import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.StandIn.EngineStore;
import PriroVan.bpm.resources.LocaleCache;

public class EntityLocalizator implements IEntityLocalizator {

	public Object getLocalizedValue(BaseEntity entity, String xpath) {
		int dot = xpath.lastIndexOf('.');
		Object owner = dot < 0 ? entity : entity.getXPath(xpath.substring(0, dot));
		String attribute = xpath.substring(dot + 1);
		Locale locale = LocaleCache.getUserI18NLocale();
		if (owner instanceof BaseEntity && locale != null) {
			BaseEntity target = (BaseEntity) owner;
			String objectId = target.getClassName() + ":" + target.getId();
			String full = locale.toLanguageTag();
			String language = locale.getLanguage();
			Object byLanguage = null;
			for (Map<String, Object> row : EngineStore.get().find("localizations", "objectId", objectId)) {
				if (attribute.equals(row.get("property"))) {
					if (full.equalsIgnoreCase(String.valueOf(row.get("culture")))) {
						return row.get("value");
					}
					if (language.equalsIgnoreCase(String.valueOf(row.get("culture")))) {
						byLanguage = row.get("value");
					}
				}
			}
			if (byLanguage != null) {
				return byLanguage;
			}
		}
		return entity.getXPath(xpath);
	}
}
