package PriroVan.bpm.render.model.controls;

import java.util.ArrayList;

/**
 * A grid of the records of a relation of the case data.
 */
public class JoinGrid extends ContainerControl {

	private ArrayList<GridColumn> columns = new ArrayList<GridColumn>();
	private ArrayList<Hidden> hiddenColumns = new ArrayList<Hidden>();
	private boolean allowFilter;
	private int pageSize = 10;
	private String relationDisplayName;

	public ArrayList<GridColumn> getColumns() {
		return columns;
	}

	public void setColumns(ArrayList<GridColumn> columns) {
		this.columns = columns;
	}

	public ArrayList<Hidden> getHiddenColumns() {
		return hiddenColumns;
	}

	public void setHiddenColumns(ArrayList<Hidden> hiddenColumns) {
		this.hiddenColumns = hiddenColumns;
	}

	public boolean getAllowFilter() {
		return allowFilter;
	}

	public void setAllowFilter(boolean allowFilter) {
		this.allowFilter = allowFilter;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public String getRelationDisplayName() {
		return relationDisplayName;
	}

	public void setRelationDisplayName(String relationDisplayName) {
		this.relationDisplayName = relationDisplayName;
	}
}
