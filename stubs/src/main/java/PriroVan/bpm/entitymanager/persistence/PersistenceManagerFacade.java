/* Stand-in for the entity manager's persistence EJB (PriroVan.bpm.entitymanager.persistence.PersistenceManagerFacade): typed finds on the store. */
package PriroVan.bpm.entitymanager.persistence;

import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.EntityManager.Persistence.PersistenceManagerFactory;

public class PersistenceManagerFacade {

	/** The instance of the typed entity with the id, or null. */
	public <T extends BaseEntity> T find(Class<T> entityClass, int id) {
		return PersistenceManagerFactory.getPersistenceManager().find(entityClass, id);
	}
}
