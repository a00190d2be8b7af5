/* Stand-in for the entity manager's persistence factory (PriroVan.EntityManager.Persistence.PersistenceManagerFactory). */
package PriroVan.EntityManager.Persistence;

public final class PersistenceManagerFactory {

	private static final PersistenceManager INSTANCE = new PersistenceManager();

	private PersistenceManagerFactory() {
	}

	/** The persistence manager on the engine's store. */
	public static PersistenceManager getPersistenceManager() {
		return INSTANCE;
	}
}
