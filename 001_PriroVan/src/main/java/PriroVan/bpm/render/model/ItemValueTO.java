package PriroVan.bpm.render.model;

import java.io.Serializable;
import java.util.HashMap;

/**
 * One item of a list, combo or grid: its key (record id) and the values of its columns by xpath.
 */
@SuppressWarnings("serial")
public class ItemValueTO implements Serializable {

	private Object key;
	private final HashMap<String, Object> values = new HashMap<String, Object>();

	public Object getKey() {
		return key;
	}

	public void setKey(Object key) {
		this.key = key;
	}

	/**
	 * Sets the value of a column (by its xpath).
	 */
	public void addValue(String xpath, Object value) {
		values.put(xpath, value);
	}

	/**
	 * @return the value of the column (by its xpath), or null
	 */
	public Object getValue(String xpath) {
		return values.get(xpath);
	}

	public HashMap<String, Object> getValues() {
		return values;
	}

	@Override
	public String toString() {
		return key + "=" + values;
	}
}
