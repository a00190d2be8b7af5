package PriroVan.bpm.render.model;

/**
 * A filter or sort expression of a grid cannot be understood.
 */
@SuppressWarnings("serial")
public class InvalidExpressionException extends Exception {

	public InvalidExpressionException(String message) {
		super(message);
	}

	public InvalidExpressionException(String message, Throwable cause) {
		super(message, cause);
	}

	public InvalidExpressionException(Throwable cause) {
		super(cause);
	}
}
