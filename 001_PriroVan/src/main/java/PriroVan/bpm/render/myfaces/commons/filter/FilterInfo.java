package PriroVan.bpm.render.myfaces.commons.filter;

/**
 * What the filter controls of a grid header need: the column, its filter type, the table and the
 * expression of the grid model.
 */
public class FilterInfo {

	private String columnName;
	private String filterType;
	private String tableId;
	private String gridModelSource;

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public String getFilterType() {
		return filterType;
	}

	public void setFilterType(String filterType) {
		this.filterType = filterType;
	}

	public String getTableId() {
		return tableId;
	}

	public void setTableId(String tableId) {
		this.tableId = tableId;
	}

	public String getGridModelSource() {
		return gridModelSource;
	}

	public void setGridModelSource(String gridModelSource) {
		this.gridModelSource = gridModelSource;
	}
}
