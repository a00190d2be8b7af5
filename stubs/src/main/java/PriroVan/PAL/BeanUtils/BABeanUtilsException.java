/*
 * Stand-in for the engine platform's bean access error (PriroVan.PAL.BeanUtils.BABeanUtilsException).
 */
package PriroVan.PAL.BeanUtils;

public class BABeanUtilsException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public BABeanUtilsException(String message) {
		super(message);
	}

	public BABeanUtilsException(String message, Throwable cause) {
		super(message, cause);
	}
}
