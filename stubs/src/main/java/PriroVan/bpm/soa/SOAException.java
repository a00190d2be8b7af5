/* Stand-in for the engine's SOA layer error (PriroVan.bpm.soa.SOAException): a failed web-service request, with its code. */
package PriroVan.bpm.soa;

public class SOAException extends Exception {

	private static final long serialVersionUID = 1L;

	private final String code;

	public SOAException(String code, String message) {
		super(message);
		this.code = code;
	}

	public SOAException(String code, String message, Throwable cause) {
		super(message, cause);
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
