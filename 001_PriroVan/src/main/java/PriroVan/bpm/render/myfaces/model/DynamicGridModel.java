package PriroVan.bpm.render.myfaces.model;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.myfaces.commons.dynamicColumns.DynamicColumnDefinition;
import PriroVan.bpm.render.myfaces.commons.filter.FilterValue;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * This is a wrapper that provides a interface to add columns dinammically to a grid model.<br>
 * It can be used to provide user columns values.
 * 
 *
 * @param <T> The class of records that are managed by GridModel. This type must implement serializable
 */
public class DynamicGridModel<T extends Serializable> extends GridModel<T>{

	/*Variables*/
	private static final Logger log = LoggerFactory
			.getLogger(DynamicGridModel.class);
	
	List<DynamicColumnDefinition> dynamicColumns = new ArrayList<DynamicColumnDefinition>();
		
	/*Constructor*/	
	public DynamicGridModel(GridRecordComparator<T> recordComparator){
		super(recordComparator);
	}
	
	/*Methods*/
	public List<DynamicColumnDefinition> getDynamicColumns(){
		return this.dynamicColumns;
	}
	
	/**
	 * Each column is added in turn and appended to the existing dynamic columns, not swapped in
	 * for them. A null list throws NullPointerException.
	 */
	public void setDynamicColumns(List<DynamicColumnDefinition> columns){
		for (DynamicColumnDefinition newColumn : columns)
			addDynamicColumn(newColumn);		
	}
	
	/**
	 * Order matters here: addAllowedColumn creates the FilterValue for this column name, so the
	 * lookup below must come after it. Adding the same name twice appends the column to the list
	 * twice but keeps one filter entry, which is replaced and marked dynamic again.
	 */
	public void addDynamicColumn(DynamicColumnDefinition columnInfo){
		log.logParameters("addDynamicColumn", columnInfo);
		/*Add column to list*/
		this.dynamicColumns.add(columnInfo);
		
		/*Add column to super class*/
		super.addAllowedColumn(columnInfo);
		
		/*Set column as dynamic*/
		((FilterValue) getFilterValuesMap().get(columnInfo.getColumnName())).setDynamic(true);
		
	}
}
