/*
 * Stand-in for the engine platform's XPath evaluation error (PriroVan.PAL.XPath.XPathException).
 */
package PriroVan.PAL.XPath;

public class XPathException extends Exception {

	private static final long serialVersionUID = 1L;

	public XPathException(String message) {
		super(message);
	}

	public XPathException(String message, Throwable cause) {
		super(message, cause);
	}
}
