/*
 * Stand-in for the engine platform's key generator (PriroVan.PAL.Util.BAKeyGenerator): unique int keys,
 * for the web tier's page caches and for new rows of an engine table.
 */
package PriroVan.PAL.Util;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import PriroVan.StandIn.EngineStore;

public final class BAKeyGenerator {

	private static final AtomicInteger KEYS = new AtomicInteger();
	private static final Map<String, Long> TABLE_KEYS = new HashMap<String, Long>();

	private BAKeyGenerator() {
	}

	/** A key unique in this JVM. */
	public static int getKey() {
		return KEYS.incrementAndGet();
	}

	/** The next free id of an engine table (never handed out twice, even before the row is stored). */
	public static synchronized int getKey(String tableName) {
		long next = EngineStore.get().nextId(tableName);
		Long last = TABLE_KEYS.get(tableName);
		if (last != null && last >= next) {
			next = last + 1;
		}
		TABLE_KEYS.put(tableName, next);
		return (int) next;
	}
}
