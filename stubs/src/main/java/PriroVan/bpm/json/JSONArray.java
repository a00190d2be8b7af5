/*
 * Stand-in for the platform's JSON array (PriroVan.bpm.json.JSONArray): org.json's array with the
 * list-style members the work portal adapters call (add, add at an index, size). Nested objects are
 * handed out as this package's types and stay part of this array.
 */
package PriroVan.bpm.json;

import java.util.Collection;

public class JSONArray extends org.json.JSONArray {

	public JSONArray() {
		super();
	}

	public JSONArray(String source) {
		super(source);
	}

	JSONArray(Collection<?> values) {
		super(values);
	}

	public boolean add(Object value) {
		put(value);
		return true;
	}

	/** Inserts the value at the index, moving the later values one place on. */
	public void add(int index, Object value) {
		for (int i = length() - 1; i >= index; i--) {
			put(i + 1, get(i));
		}
		put(index, value);
	}

	public int size() {
		return length();
	}

	/** The value at the index; nested objects and arrays as this package's types. */
	@Override
	public Object get(int index) {
		Object value = super.get(index);
		if (value instanceof org.json.JSONObject && !(value instanceof JSONObject)) {
			value = new JSONObject(((org.json.JSONObject) value).toMap());
			put(index, value);
		} else if (value instanceof org.json.JSONArray && !(value instanceof JSONArray)) {
			value = new JSONArray(((org.json.JSONArray) value).toList());
			put(index, value);
		}
		return value;
	}

	@Override
	public JSONObject getJSONObject(int index) {
		return (JSONObject) super.getJSONObject(index);
	}

	@Override
	public JSONArray getJSONArray(int index) {
		return (JSONArray) super.getJSONArray(index);
	}
}
