/* Stand-in for the workflow engine's metadata administration error (PriroVan.bpm.wfes.metadata.model.MDAdminException). */
package PriroVan.bpm.wfes.metadata.model;

public class MDAdminException extends Exception {

	private static final long serialVersionUID = 1L;

	public MDAdminException(String message) {
		super(message);
	}
}
