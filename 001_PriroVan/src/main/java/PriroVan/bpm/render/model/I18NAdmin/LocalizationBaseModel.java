package PriroVan.bpm.render.model.I18NAdmin;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.myfaces.commons.dynamicColumns.DynamicColumnDefinition;
import PriroVan.bpm.render.myfaces.commons.dynamicColumns.DynamicTableRecord;
import PriroVan.bpm.render.myfaces.model.DynamicGridModel;

import java.io.Serializable;
import java.util.List;

/**
 * Base class for Metadata Localization administration page.
 */
public abstract class LocalizationBaseModel<T extends Serializable> implements Serializable
{
	//Static Attributes
	private static final Logger log = LoggerFactory.getLogger(LocalizationBaseModel.class);
	
	/**
	 * This stays null until first read; getGridModel then builds it through the subclass's
	 * loadGridModel.
	 */
	private DynamicGridModel<T> gridModel = null;
	
	/**
	 * Loads default values on grid.
	 * @return DynamicGridModel
	 */
	protected abstract DynamicGridModel<T> loadGridModel();
	
	/**
	 * @return the gridModel
	 */
	public DynamicGridModel<T> getGridModel()
    {
	    if (this.gridModel == null)
	    {
	    	this.gridModel = loadGridModel();
	    }
		return this.gridModel;
	}

	/**
	 * @param gridModel the gridModel to set
	 */
	public void setGridModel(DynamicGridModel<T> gridModel)
    {
		this.gridModel = gridModel;
	}
	
	/**
	 * Returns true if any of the row fields has been modified.
	 *
	 * @param row
	 * @return true if a dynamic column value differs from its default value
	 */
	protected boolean hasBeenModified(DynamicTableRecord row)
	{
		log.logParameters("hasBeenModified", row);
		boolean modified = false;
		// Each dynamic column X is compared with the original value kept in the same row under
		// "DEF__X"; for example, column "es" is checked against "DEF__es".
		List<DynamicColumnDefinition> dynamicColumns = this.getGridModel().getDynamicColumns();
		for (DynamicColumnDefinition dynamicColumn : dynamicColumns)
		{
			String currentValue = (String) row.getDynamicColumnValues().get(
					dynamicColumn.getColumnName());
			String defaultColumnName = new StringBuilder(
					"DEF__").append(
					dynamicColumn.getColumnName()).toString();
			String oldValue = (String) row.getDynamicColumnValues().get(defaultColumnName);
			// A null on one side only counts as a change, for example current "Hola" with original
			// null. Both null count as unchanged.
			if (currentValue != null && oldValue != null)
			{
				modified = !oldValue.equals(currentValue);
			}
			else if (currentValue == null && oldValue == null)
			{
				modified = false;
			}
			else
			{
				modified = true;
			}

			if (modified)
			{
				// The loop stops at the first differing column, so one change is enough to mark
				// the row.
				break;
			}
		}
		
		log.logReturnValue("hasBeenModified", modified);
		return modified;
	}
	
	/**
	 * Set new values for grid model.
	 * @param records
	 */
	protected void updateGridModel(List<T> records)
	{
		//Sets records grid model.
		this.getGridModel().setRecords(records);
		//Perform filteration.
		this.getGridModel().applyFilter();
		//Perform sorting.
		this.getGridModel().sort();
	}
}
