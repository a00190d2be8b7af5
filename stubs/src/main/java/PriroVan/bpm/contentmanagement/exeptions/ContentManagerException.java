/* Stand-in for the content manager's error (PriroVan.bpm.contentmanagement.exeptions.ContentManagerException). */
package PriroVan.bpm.contentmanagement.exeptions;

public class ContentManagerException extends Exception {

	private static final long serialVersionUID = 1L;

	public ContentManagerException(String message) {
		super(message);
	}

	public ContentManagerException(String message, Throwable cause) {
		super(message, cause);
	}
}
