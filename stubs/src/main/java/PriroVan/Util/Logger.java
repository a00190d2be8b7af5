/*
 * Stand-in for the engine platform's logger (PriroVan.Util.Logger): the calls the web tier
 * makes, written to java.util.logging.
 */
package PriroVan.Util;

import java.util.Arrays;
import java.util.logging.Level;

public class Logger {

	private final java.util.logging.Logger delegate;

	Logger(String name) {
		this.delegate = java.util.logging.Logger.getLogger(name);
	}

	public boolean isDebugEnabled() {
		return delegate.isLoggable(Level.FINE);
	}

	public void debug(String format, Object... args) {
		if (isDebugEnabled()) {
			delegate.fine(args.length == 0 ? format : String.format(format, args));
		}
	}

	public void info(String format, Object... args) {
		delegate.info(args.length == 0 ? format : String.format(format, args));
	}

	public void error(Object message) {
		delegate.log(Level.SEVERE, String.valueOf(message), message instanceof Throwable ? (Throwable) message : null);
	}

	public void error(Object message, Throwable cause) {
		delegate.log(Level.SEVERE, String.valueOf(message), cause);
	}

	/** Logs, at debug level, the parameters a method was called with. */
	public void logParameters(String method, Object... parameters) {
		if (isDebugEnabled()) {
			delegate.fine(method + " called with " + Arrays.deepToString(parameters));
		}
	}

	/** Logs, at debug level, what a method returns. */
	public void logReturnValue(String method, Object value) {
		if (isDebugEnabled()) {
			delegate.fine(method + " returns " + value);
		}
	}
}
