/*
 * Stand-in for the licence validator's refusal of a request (thrown by LicenseValidatorWeb).
 */
package PriroVan.bpm.validator;

public class LicenseViolationException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public LicenseViolationException(String message, Throwable cause) {
		super(message, cause);
	}
}
