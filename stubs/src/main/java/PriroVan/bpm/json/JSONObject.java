/*
 * Stand-in for the platform's JSON object (PriroVan.bpm.json.JSONObject): org.json's object with
 * the list-style members the work portal adapters call (containsKey, getInteger). Nested objects and
 * arrays are handed out as this package's types and stay part of this object.
 */
package PriroVan.bpm.json;

import java.util.Map;

public class JSONObject extends org.json.JSONObject {

	public JSONObject() {
		super();
	}

	public JSONObject(String source) {
		super(source);
	}

	JSONObject(Map<String, Object> map) {
		super(map);
	}

	public boolean containsKey(String key) {
		return has(key);
	}

	/** The value of the key as text, whatever its type. */
	@Override
	public String getString(String key) {
		return get(key).toString();
	}

	public Integer getInteger(String key) {
		return isNull(key) ? null : Integer.valueOf(getInt(key));
	}

	@Override
	public JSONObject getJSONObject(String key) {
		org.json.JSONObject value = super.getJSONObject(key);
		if (!(value instanceof JSONObject)) {
			value = new JSONObject(value.toMap());
			put(key, value);
		}
		return (JSONObject) value;
	}

	@Override
	public JSONArray getJSONArray(String key) {
		org.json.JSONArray value = super.getJSONArray(key);
		if (!(value instanceof JSONArray)) {
			value = new JSONArray(value.toList());
			put(key, value);
		}
		return (JSONArray) value;
	}
}
