/* Stand-in for the entity manager's result metadata (EntityQueryResultMetadata): the entity, columns, order and row limit of a result. */
package PriroVan.bpm.entitymanager.query;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class EntityQueryResultMetadata implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String idEntity;
	private final List<String> columns;
	private final Map<String, Boolean> sortColumns;
	private final Integer maxRows;

	public EntityQueryResultMetadata(String idEntity, List<String> columns, Map<String, Boolean> sortColumns, Integer maxRows) {
		this.idEntity = idEntity;
		this.columns = columns;
		this.sortColumns = sortColumns;
		this.maxRows = maxRows;
	}

	public String getIdEntity() {
		return idEntity;
	}

	/** The xpaths of the columns, in order. */
	public List<String> getColumns() {
		return columns;
	}

	/** The order columns, true for ascending. */
	public Map<String, Boolean> getSortColumns() {
		return sortColumns;
	}

	/** The most rows of the result, or null for no limit. */
	public Integer getMaxRows() {
		return maxRows;
	}
}
