package PriroVan.bpm.render.myfaces.commons;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Values of a grid by column name (e.g. the filter of each column), in the order the columns were added.
 *
 * @param <V> the type of the value of a column
 */
public class ColumnValueMap<V> extends LinkedHashMap<String, V> {

	private static final long serialVersionUID = 1L;

	private List<String> columns = new ArrayList<String>();

	/**
	 * Adds a column (once)
	 * @param columnName the column
	 */
	public void addColumn(String columnName) {
		if (!columns.contains(columnName)) {
			columns.add(columnName);
		}
	}

	public List<String> getColumns() {
		return columns;
	}
}
