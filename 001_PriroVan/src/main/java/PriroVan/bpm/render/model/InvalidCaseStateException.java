package PriroVan.bpm.render.model;

/**
 * The case is not in a state that allows the request (closed, or the work item is no longer open).
 */
@SuppressWarnings("serial")
public class InvalidCaseStateException extends Exception {

	public InvalidCaseStateException(String message) {
		super(message);
	}

	public InvalidCaseStateException(String message, Throwable cause) {
		super(message, cause);
	}

	public InvalidCaseStateException(Throwable cause) {
		super(cause);
	}
}
