package PriroVan.bpm.render.model;

/**
 * A render failure raised where a checked exception cannot go.
 */
@SuppressWarnings("serial")
public class RenderRunTimeException extends RuntimeException {

	public RenderRunTimeException(String message) {
		super(message);
	}

	public RenderRunTimeException(String message, Throwable cause) {
		super(message, cause);
	}

	public RenderRunTimeException(Throwable cause) {
		super(cause);
	}
}
