/* Stand-in for the entity manager's localizer contract (PriroVan.EntityManager.I18N.IEntityLocalizator): attribute values in the user's language. */
package PriroVan.EntityManager.I18N;

import PriroVan.EntityManager.Entities.BaseEntity;

public interface IEntityLocalizator {

	/** The value at the xpath, translated to the user's data locale when a translation exists. */
	Object getLocalizedValue(BaseEntity entity, String xpath);
}
