package PriroVan.bpm.render.model;

import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.metadata.entities.Entity;
import PriroVan.bpm.render.metadata.RenderException;
import PriroVan.bpm.render.model.controls.List;

import java.util.Locale;

/**
 * Fills a list control with given records of its entity.
 */
public class ListBuilder {

	private static Logger log = LoggerFactory.getLogger(ListBuilder.class);

	/**
	 * @param list the list control
	 * @param entities the records it shows
	 * @param i18nLocale the locale of the texts
	 * @return the list, its items being the records
	 */
	public List fillListEntityValues(List list, java.util.List<BaseEntity> entities, Locale i18nLocale) throws RenderException {
		log.logParameters("fillListEntityValues", list, entities, i18nLocale);
		Entity entity = ListFacade.relatedEntity(list);
		if (entity == null && !entities.isEmpty()) {
			entity = Entity.get(entities.get(0).getIdEnt());
		}
		if (entity == null) {
			throw new RenderException(String.format("The list %s has no entity", list.getId()));
		}
		list.setListValues(ListFacade.items(entities, ListFacade.columns(list, entity)));
		return list;
	}
}
