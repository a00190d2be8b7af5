/*
 * Stand-in for the engine's cache (PriroVan.Cache.PriroVanCache): global data shared by all threads
 * (by prefix and key), and per-operation states pushed and popped on the current thread.
 */
package PriroVan.Cache;

import PriroVan.Defs.CachePrefix;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PriroVanCache {

	private static final PriroVanCache INSTANCE = new PriroVanCache();

	private final Map<String, Object> global = new ConcurrentHashMap<String, Object>();

	private final ThreadLocal<Map<String, Deque<Object>>> states = new ThreadLocal<Map<String, Deque<Object>>>();

	public static PriroVanCache getInstance() {
		return INSTANCE;
	}

	public void registerOperationCache() {
		CCacheManager.RegisterOperationCache();
		states.set(new HashMap<String, Deque<Object>>());
	}

	public void unregisterOperationCache() {
		CCacheManager.UnregisterOperationCache();
		states.remove();
	}

	/** Pushes a state of the operation under the name. */
	public void pushState(String name, Object value) {
		if (states.get() == null) {
			states.set(new HashMap<String, Deque<Object>>());
		}
		Deque<Object> stack = states.get().get(name);
		if (stack == null) {
			stack = new ArrayDeque<Object>();
			states.get().put(name, stack);
		}
		stack.push(value);
	}

	/** Pops the last state pushed under the name, or null. */
	public Object popState(String name) {
		Deque<Object> stack = states.get() == null ? null : states.get().get(name);
		return stack == null || stack.isEmpty() ? null : stack.pop();
	}

	public Object getGlobalData(CachePrefix prefix, String key) {
		return global.get(prefix + "/" + key);
	}

	public void setGlobalData(CachePrefix prefix, String key, Object value) {
		global.put(prefix + "/" + key, value);
	}
}
