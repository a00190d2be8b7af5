/* Stand-in for the entity manager's metadata error (PriroVan.bpm.entitymanager.persistence.PersistenceMetadataException): an unknown entity or attribute. */
package PriroVan.bpm.entitymanager.persistence;

public class PersistenceMetadataException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public PersistenceMetadataException(String message) {
		super(message);
	}
}
