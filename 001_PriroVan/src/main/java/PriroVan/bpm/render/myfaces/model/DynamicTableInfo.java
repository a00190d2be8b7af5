package PriroVan.bpm.render.myfaces.model;

import PriroVan.bpm.render.myfaces.commons.dynamicColumns.DynamicColumnDefinition;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The content of a grid with dynamic columns: its records and the dynamic columns.
 */
@SuppressWarnings("rawtypes")
public class DynamicTableInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private List rows = new ArrayList();
	private List<DynamicColumnDefinition> dynamicColumns = new ArrayList<DynamicColumnDefinition>();

	public List getRows() {
		return rows;
	}

	public void setRows(List rows) {
		this.rows = rows;
	}

	public List<DynamicColumnDefinition> getDynamicColumns() {
		return dynamicColumns;
	}

	public void setDynamicColumns(List<DynamicColumnDefinition> dynamicColumns) {
		this.dynamicColumns = dynamicColumns;
	}
}
