package PriroVan.bpm.render.integration.exception;

/**
 * A work portal condition the client is told about as a JSON error (code and message).
 */
public class WorkPortalException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private final String code;

	/**
	 * @param code error code the client recognizes
	 * @param message localized message
	 */
	public WorkPortalException(String code, String message) {
		super(message);
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
