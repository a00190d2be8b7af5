/* Stand-in for the engine's cache manager (PriroVan.Cache.CCacheManager): the operation cache of the current thread. */
package PriroVan.Cache;

public final class CCacheManager {

	static final ThreadLocal<COperationCache> OPERATION = new ThreadLocal<COperationCache>();

	private CCacheManager() {
	}

	/** Starts an operation cache on this thread. */
	public static void RegisterOperationCache() {
		OPERATION.set(new COperationCache());
	}

	/** The operation cache of this thread (one is started when none is). */
	public static COperationCache get_OperationCache() {
		if (OPERATION.get() == null) {
			RegisterOperationCache();
		}
		return OPERATION.get();
	}

	public static void UnregisterOperationCache() {
		OPERATION.remove();
	}
}
