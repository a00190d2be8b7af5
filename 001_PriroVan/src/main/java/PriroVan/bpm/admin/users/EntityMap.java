package PriroVan.bpm.admin.users;

import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.EntityManager.Persistence.PersistenceManager;
import PriroVan.EntityManager.Persistence.PersistenceManagerFactory;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.entitymanager.persistence.WhereExpression;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Instances of the entities related to the user, for the selection lists of the user screen. A key has
 * the form "ENTITYNAME-withDefault" (e.g. "ORG-false"); with a default the list starts with an empty
 * (null) item. The lists are loaded on first use.
 */
public class EntityMap extends HashMap<String, List<?>> {

	private static final long serialVersionUID = 1L;

	private static Logger log = LoggerFactory.getLogger(EntityMap.class);

	@Override
	public List<?> get(Object key) {
		List<?> cached = super.get(key);
		if (cached == null && key != null) {
			String text = key.toString();
			int separator = text.lastIndexOf('-');
			String entityName = separator < 0 ? text : text.substring(0, separator);
			boolean withDefault = separator >= 0 && Boolean.parseBoolean(text.substring(separator + 1));

			PersistenceManager persistenceManager = PersistenceManagerFactory.getPersistenceManager();
			List<BaseEntity> instances = new ArrayList<BaseEntity>();
			if (withDefault) {
				instances.add(null);
			}
			instances.addAll(persistenceManager.getEntities(entityName, (WhereExpression) null));
			log.debug("Loaded %d instances of %s", instances.size(), entityName);
			put(text, instances);
			cached = instances;
		}
		return cached;
	}
}
