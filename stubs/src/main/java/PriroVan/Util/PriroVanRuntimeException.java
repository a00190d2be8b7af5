/*
 * Stand-in for the engine platform's unchecked exception (PriroVan.Util.PriroVanRuntimeException):
 * the web tier wraps every failure it cannot handle in it.
 */
package PriroVan.Util;

public class PriroVanRuntimeException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public PriroVanRuntimeException(String message) {
		super(message);
	}

	public PriroVanRuntimeException(Throwable cause) {
		super(cause);
	}

	public PriroVanRuntimeException(String message, Throwable cause) {
		super(message, cause);
	}
}
