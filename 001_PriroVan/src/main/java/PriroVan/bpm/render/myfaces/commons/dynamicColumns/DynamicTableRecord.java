package PriroVan.bpm.render.myfaces.commons.dynamicColumns;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A record of a grid with dynamic columns: the values of those columns by column name.
 */
public class DynamicTableRecord implements Serializable {

	private static final long serialVersionUID = 1L;

	private Map<String, Object> dynamicColumnValues = new HashMap<String, Object>();

	public Map<String, Object> getDynamicColumnValues() {
		return dynamicColumnValues;
	}

	public void setDynamicColumnValues(Map<String, Object> dynamicColumnValues) {
		this.dynamicColumnValues = dynamicColumnValues;
	}
}
