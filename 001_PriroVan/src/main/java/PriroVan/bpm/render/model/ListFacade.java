package PriroVan.bpm.render.model;

import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.EntityManager.I18N.EntityLocalizator;
import PriroVan.EntityManager.Persistence.PersistenceManagerFactory;
import PriroVan.StandIn.EngineStore;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.entitymanager.persistence.WhereExpression;
import PriroVan.bpm.metadata.entities.Entity;
import PriroVan.bpm.render.metadata.RenderException;
import PriroVan.bpm.render.model.controls.JoinSearchDialog;
import PriroVan.bpm.render.model.controls.List;
import PriroVan.bpm.render.model.controls.ListColumn;
import PriroVan.bpm.render.model.controls.ListEntity;
import PriroVan.bpm.render.model.controls.SearchList;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

/**
 * Fills the lists of entity records: the items of a child list of cascading combos (the records
 * related to the value chosen in its parent list).
 */
public class ListFacade {

	private static Logger log = LoggerFactory.getLogger(ListFacade.class);

	/**
	 * @param listEntity a child list whose parent list holds the chosen value
	 * @param i18nLocale the locale of the texts
	 * @return the records of the list's entity related to the parent's value
	 */
	public ArrayList<ItemValueTO> getItemValueTOs(ListEntity listEntity, Locale i18nLocale) throws RenderException {
		log.logParameters("getItemValueTOs", listEntity, i18nLocale);
		Entity entity = Entity.get(listEntity.getIdEnt());
		if (entity == null) {
			throw new RenderException(String.format("The entity %d of list %s does not exist", listEntity.getIdEnt(), listEntity.getId()));
		}
		WhereExpression where = new WhereExpression();
		ListEntity parent = listEntity.getParentListEntity();
		if (parent != null) {
			String relation = relationTo(entity, parent.getIdEnt());
			if (relation == null) {
				throw new RenderException(String.format("The entity %s has no relation to entity %d", entity.getEntName(), parent.getIdEnt()));
			}
			where.addEquals(relation + ".id", parent.getValue());
		}
		java.util.List<BaseEntity> records = parent != null && parent.getValue() == null ? new ArrayList<BaseEntity>()
				: PersistenceManagerFactory.getPersistenceManager().getEntities(entity.getIdEnt(), where);
		ArrayList<ItemValueTO> items = items(records, columns(listEntity, entity));
		log.logReturnValue("getItemValueTOs", items);
		return items;
	}

	/** The attribute of the entity that relates it to the other entity, or null. */
	static String relationTo(Entity entity, int idOther) {
		for (Map<String, Object> attribute : entity.getAttributes()) {
			Entity related = Entity.get(attribute.get("relatedEntity"));
			if (related != null && related.getIdEnt() == idOther && !Boolean.TRUE.equals(attribute.get("collection"))) {
				return (String) attribute.get("name");
			}
		}
		return null;
	}

	/** The columns a list shows: its own, else the entity's display attribute. */
	static java.util.List<ListColumn> columns(Object control, Entity entity) {
		if (control instanceof List && !((List) control).getListColumns().isEmpty()) {
			return ((List) control).getListColumns();
		}
		ListColumn column = new ListColumn();
		column.setAttribute(displayAttrib(control, entity));
		java.util.List<ListColumn> columns = new ArrayList<ListColumn>();
		columns.add(column);
		return columns;
	}

	/** The attribute a control shows of a record: its own display attribute, else the entity's. */
	static String displayAttrib(Object control, Entity entity) {
		String attrib = null;
		if (control instanceof List) {
			attrib = ((List) control).getDisplayAttrib();
		} else if (control instanceof SearchList) {
			attrib = ((SearchList) control).getDisplayAttrib();
		} else if (control instanceof JoinSearchDialog) {
			attrib = ((JoinSearchDialog) control).getDisplayAttrib();
		}
		return attrib != null ? attrib : entity.getEntDisplayAttrib();
	}

	/** The entity whose records a control shows, or null. */
	static Entity relatedEntity(Object control) {
		if (control instanceof EntitiesCollectionRender) {
			return Entity.get(((EntitiesCollectionRender) control).getIdRelatedEntity());
		} else if (control instanceof ListEntity) {
			return Entity.get(((ListEntity) control).getIdEnt());
		} else if (control instanceof JoinSearchDialog) {
			return Entity.get(((JoinSearchDialog) control).getIdRelatedEntity());
		} else if (control instanceof SearchList) {
			return Entity.get(((SearchList) control).getIdRelatedEntity());
		}
		return null;
	}

	/** The display name of an entity (from the catalog's entity row). */
	static String displayName(Entity entity) {
		Map<String, Object> row = EngineStore.get().findOne("entities", "id", entity.getIdEnt());
		return row == null ? entity.getEntName() : (String) row.get("displayName");
	}

	/** The records as items: key the id, one value per column, localized. */
	static ArrayList<ItemValueTO> items(java.util.List<BaseEntity> records, java.util.List<ListColumn> columns) {
		EntityLocalizator localizator = new EntityLocalizator();
		ArrayList<ItemValueTO> items = new ArrayList<ItemValueTO>();
		for (BaseEntity record : records) {
			ItemValueTO item = new ItemValueTO();
			item.setKey(record.getId());
			for (ListColumn column : columns) {
				if (column.getAttribute() != null) {
					item.addValue(column.getAttribute(), localizator.getLocalizedValue(record, column.getAttribute()));
				}
			}
			items.add(item);
		}
		return items;
	}
}
