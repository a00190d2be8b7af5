/* Stand-in for the content manager's refusal of an uploaded file (too big, wrong extension). */
package PriroVan.bpm.contentmanagement.exeptions;

public class InvalidFileException extends ContentManagerException {

	private static final long serialVersionUID = 1L;

	public InvalidFileException(String message) {
		super(message);
	}
}
