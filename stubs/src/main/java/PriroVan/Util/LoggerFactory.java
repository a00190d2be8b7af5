/*
 * Stand-in for the engine platform's logger factory (PriroVan.Util.LoggerFactory).
 */
package PriroVan.Util;

public final class LoggerFactory {

	private LoggerFactory() {
	}

	public static Logger getLogger(Class<?> type) {
		return new Logger(type.getName());
	}
}
