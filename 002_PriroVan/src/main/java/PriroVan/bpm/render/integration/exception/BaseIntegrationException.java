package PriroVan.bpm.render.integration.exception;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * Failure of a work portal service; the REST layer answers it with its HTTP status.
 */
public class BaseIntegrationException extends WebApplicationException {

	private static final long serialVersionUID = 1L;

	private final String message;

	/**
	 * @param status HTTP status to answer
	 * @param cause the failure
	 */
	public BaseIntegrationException(int status, Throwable cause) {
		super(cause, status);
		this.message = cause == null ? null : cause.getMessage();
	}

	/**
	 * @param status HTTP status to answer
	 * @param message text of the answer
	 */
	public BaseIntegrationException(int status, String message) {
		super(Response.status(status).entity(message).type(MediaType.TEXT_PLAIN).build());
		this.message = message;
	}

	@Override
	public String getMessage() {
		return message;
	}
}
