package PriroVan.bpm.render.myfaces.model;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.myfaces.commons.PriroVanJSFRuntimeException;
import PriroVan.bpm.render.myfaces.commons.ColumnDefinition;
import PriroVan.bpm.render.myfaces.commons.ColumnValueMap;
import PriroVan.bpm.render.myfaces.commons.GridUtil;
import PriroVan.bpm.render.myfaces.commons.filter.FilterValue;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class represents a model in tables which implements sorting, filtering and paging.<br>
 * It is extensible by the method addAllowedColumn, this method allows to add custom columns.<br>
 * <br>
 * 
 * This class provides storage to handle two sets of items: The total set (records) and the filtered set (filteredRecords)<br>
 * To allow persistance, the GridModel implements the marker interface Serializable.<br>
 *
 * @param <T> The class of records that are managed by GridModel. This type must implement serializable
 */
public class GridModel<T extends Serializable> extends SorteableListModel implements Serializable{

	/*Variables*/
	private static final Logger log = LoggerFactory
			.getLogger(GridModel.class);
	
	private ColumnValueMap<FilterValue> filterValuesMap = new ColumnValueMap<FilterValue>();
	private boolean filterEnabled;
	private List<T> records;
	private List<T> filteredRecords;
	private GridRecordComparator<T> recordComparator = null;
	private Map<String,ColumnDefinition> columns = new HashMap<String,ColumnDefinition>();
	/**
	 * Transient, so after deserialization filterApplied reads false until a filter or sort runs
	 * again.
	 */
	private transient boolean filterApplied;	
		
	/*Constructor*/
	public GridModel(){}

	public GridModel(GridRecordComparator<T> recordComparator){
		super();
		log.logParameters("GridModel", new Object[] { columns, recordComparator});
		this.recordComparator = recordComparator;
	}

	/*Methods*/	
	
	/**
	 * Gets the filteredRecords property
	 * @return A List with the filtered records managed by this GridModel
	 */
	public List<T> getFilteredRecords() {
		// This checks records, not filteredRecords. setRecords assigns both, so they are null
		// together only before any records are set.
		if (records == null) {
			throw new PriroVanJSFRuntimeException("Invalid grid model. The model does not " +
					"contain records");
		}
		return filteredRecords;
	}
	
	/**
	 * Sets the filteredRecords property
	 * 
	 * @param filteredRecords Elements to change in the filteredRecords list
	 */
	public void setFilteredRecords(List<T> filteredRecords){
		log.logParameters("setFilteredRecords", filteredRecords);
		// Each given record replaces the equal record in place in both lists, found with indexOf.
		// The filtered list itself is never swapped for the argument.
		for (T modifiedRecord:filteredRecords){
			int index = getRecords().indexOf(modifiedRecord);
			getRecords().set(index, modifiedRecord);
			
			int filteredIndex = getFilteredRecords().indexOf(modifiedRecord);
			getFilteredRecords().set(filteredIndex, modifiedRecord);
					
		}		
	}

	@Override
	protected void sort(String columnName, boolean ascending) {
		log.logParameters("sort", new Object[] { columnName, ascending });
		// A null column name leaves the records unsorted. After sorting, filteredRecords is
		// rebuilt from the sorted records and filterApplied becomes true.
		if (columnName != null) {
			 recordComparator.setColumnName(columnName);
		     recordComparator.setSortAscending(ascending);		     
	         Collections.sort(records, recordComparator);
	         applyFilter(true);
	     }
    }
	
	public void sort(){
		sort(this.getSortColumnName(), super.isSortAscending());
	}
	
	/**
	 * Hiding the filter row clears every filter value and re-filters, so a hidden filter no longer
	 * narrows the rows.
	 */
	public void toogleFilterVisibility(){
		this.setFilterEnabled(!isFilterEnabled());
		if (!this.isFilterEnabled())
			cleanFilters();
		
	}
		
	public void applyFilter(){
		applyFilter(true);
	}
		
	/**
	 * Recomputes filteredRecords from all records using every column's FilterValue. setRecords
	 * passes false; sort, cleanFilters and applyFilter() pass true.
	 */
	public void applyFilter(boolean newFilterApplied) 
	{
		/*Update filter values*/
		filteredRecords = (List) GridUtil.filterCollection(filterValuesMap, getColumns(), records);
		
		if(newFilterApplied)
			setFilterApplied(true);
		else
			setFilterApplied(false);
	}

	
	public Map<String,FilterValue> getFilterValuesMap(){
		return this.filterValuesMap;
	}
	
	/**
	 * Resets each column's filter to operation 0 with no value, then re-filters, which leaves
	 * filterApplied true.
	 */
	public void cleanFilters(){
		Map<String,FilterValue> filters = this.getFilterValuesMap();
	
		for (Map.Entry<String, FilterValue> filterEntry : filters.entrySet()) {
			FilterValue filterValue = filterEntry.getValue();
			filterValue.setOperation(0);
			filterValue.setValue(null);
        }		
		
		applyFilter();
	}
	

	/**
	 * Gets the records property
	 * @return A List with the records managed by this GridModel
	 */
	public List<T> getRecords() {
		if (records == null) {
			throw new PriroVanJSFRuntimeException("Invalid grid model. The model does not " +
					"contain records");
		}
		return records;
	}

	/**
	 * 
	 * @param records Elements to set in the records list
	 */
	public void setRecords(List<T> records) {
		// New records are filtered at once against the current filter values. filterApplied ends
		// false, marking a load rather than a filter request.
		this.records = records;
		filteredRecords = records;
		applyFilter(false);
	}
	
	/**
	 * Adds a column definition to the map of allowed columns. If the column already exists,
	 * its definition is replaced.
	 * 
	 * @param column Column to add
	 */
	public void addAllowedColumn(ColumnDefinition column){
		log.logParameters("addAllowedColumn", column);
		String columnName = column.getColumnName();
        getColumns().put(columnName, column);
        
        filterValuesMap.addColumn(columnName);
        filterValuesMap.put(columnName, new FilterValue());
	}
	
	public boolean isFilterEnabled() {
		return filterEnabled;
	}

	public void setFilterEnabled(boolean filterEnabled) {
		this.filterEnabled = filterEnabled;
	}

	public Map<String,ColumnDefinition> getColumns(){
		return this.columns;	
	}

	public boolean isFilterApplied() {
		return filterApplied;
	}

	public void setFilterApplied(boolean filterApplied) {
		this.filterApplied = filterApplied;
	}	
}
