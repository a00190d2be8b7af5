/* Stand-in for the engine's unchecked SOA error (PriroVan.bpm.soa.SOARuntimeException). */
package PriroVan.bpm.soa;

public class SOARuntimeException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public SOARuntimeException(Throwable cause) {
		super(cause);
	}
}
