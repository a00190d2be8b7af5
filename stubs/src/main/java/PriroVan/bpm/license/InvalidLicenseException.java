/*
 * Stand-in for the licence server's refusal (PriroVan.bpm.license.InvalidLicenseException).
 */
package PriroVan.bpm.license;

public class InvalidLicenseException extends Exception {

	private static final long serialVersionUID = 1L;

	public InvalidLicenseException(String message) {
		super(message);
	}
}
