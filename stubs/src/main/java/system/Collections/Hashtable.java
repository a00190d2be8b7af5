/*
 * Stand-in for the .NET-style runtime's Hashtable (System.Collections.Hashtable): a java.util.Hashtable
 * with the .NET members the converted code calls (a missing key reads as null).
 */
package system.Collections;

public class Hashtable extends java.util.Hashtable<Object, Object> {

	private static final long serialVersionUID = 1L;

	public Object get_Item(Object key) {
		return get(key);
	}

	public void set_Item(Object key, Object value) {
		put(key, value);
	}

	public void Add(Object key, Object value) {
		put(key, value);
	}

	public boolean Contains(Object key) {
		return containsKey(key);
	}

	public boolean ContainsKey(Object key) {
		return containsKey(key);
	}

	public int get_Count() {
		return size();
	}

	/** The keys, as a list. */
	public arrayList get_Keys() {
		return new arrayList(keySet());
	}

	public arrayList get_Values() {
		return new arrayList(values());
	}
}
