/* Stand-in for the entity manager's service locator (PriroVan.bpm.entitymanager.persistence.PersistenceServiceLocator). */
package PriroVan.bpm.entitymanager.persistence;

public final class PersistenceServiceLocator {

	private static final PersistenceServiceLocator INSTANCE = new PersistenceServiceLocator();

	private final PersistenceManagerFacade persistenceManagerFacade = new PersistenceManagerFacade();

	private PersistenceServiceLocator() {
	}

	public static PersistenceServiceLocator getInstance() {
		return INSTANCE;
	}

	public PersistenceManagerFacade getPersistenceManagerFacade() {
		return persistenceManagerFacade;
	}
}
