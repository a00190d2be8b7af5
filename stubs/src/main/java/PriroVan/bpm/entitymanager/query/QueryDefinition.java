/*
 * Stand-in for the entity manager's query definition (PriroVan.bpm.entitymanager.query.QueryDefinition):
 * the columns (output xpaths), the order and the exact-match parameters of a query.
 */
package PriroVan.bpm.entitymanager.query;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class QueryDefinition implements Serializable {

	private static final long serialVersionUID = 1L;

	private final List<String> outputXPaths = new ArrayList<String>();
	private final LinkedHashMap<String, Boolean> sortColumns = new LinkedHashMap<String, Boolean>();
	private final LinkedHashMap<String, Object> exactParameters = new LinkedHashMap<String, Object>();

	/** Adds a column of the result. */
	public void addOutputXPaths(String xpath) {
		if (!outputXPaths.contains(xpath)) {
			outputXPaths.add(xpath);
		}
	}

	public List<String> getOutputXPaths() {
		return outputXPaths;
	}

	/** Orders the result by the column, ascending or not. */
	public void addSortByColumn(String xpath, boolean ascending) {
		sortColumns.put(xpath, ascending);
	}

	/** The order columns, true for ascending. */
	public Map<String, Boolean> getSortColumns() {
		return sortColumns;
	}

	/** Asks for rows whose parameter equals the value. */
	public void addExactSearchParameter(String name, Object value) {
		exactParameters.put(name, value);
	}

	public Map<String, Object> getExactSearchParameters() {
		return exactParameters;
	}
}
