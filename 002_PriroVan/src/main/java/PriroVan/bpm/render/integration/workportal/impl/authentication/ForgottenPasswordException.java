/*
 * Checked exception for a failed password recovery, carrying a user-facing message and optionally
 * the underlying cause.
 */
package PriroVan.bpm.render.integration.workportal.impl.authentication;

public class ForgottenPasswordException extends Exception {

	public ForgottenPasswordException(String message) {
		super(message);
	}

	public ForgottenPasswordException(String message, Throwable cause) {
		super(message, cause);
	}

}
