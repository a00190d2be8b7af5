package PriroVan.bpm.render.metadata;

/**
 * A form or control cannot be rendered from its definition.
 */
@SuppressWarnings("serial")
public class RenderException extends Exception {

	public RenderException(String message) {
		super(message);
	}

	public RenderException(String message, Throwable cause) {
		super(message, cause);
	}

	public RenderException(Throwable cause) {
		super(cause);
	}
}
