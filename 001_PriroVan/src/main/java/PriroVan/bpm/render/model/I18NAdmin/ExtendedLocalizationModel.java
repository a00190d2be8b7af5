package PriroVan.bpm.render.model.I18NAdmin;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.myfaces.model.DynamicGridModel;
import PriroVan.bpm.render.myfaces.model.DynamicTableInfo;
import PriroVan.bpm.render.view.ViewServiceLocator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Extended resources for I18N Metadata administration page.
 */
public class ExtendedLocalizationModel extends LocalizationBaseModel<ExtendedLocalizationRowTO> implements Serializable
{
	//Column names.
	public static final String RESOURCENAMECOLUMNNAME = "resourceName";
	
	//Static Attributes
	private static final Logger log = LoggerFactory.getLogger(ExtendedLocalizationModel.class);
	
	/**
	 * Update all modified resources and sync the grid model using the persisted values information.
	 * @return String navigation case.
	 */
	public String updateResources()
    {
		log.logParameters("updateResources", null);
		//Set content to update the Metadata grid.
		LocalizationAdminFacade localizationAdminFacade = ViewServiceLocator.getInstance().getLocalizationAdminFacade();
	    List<ExtendedLocalizationRowTO> records = this.getGridModel().getRecords();
		List<ExtendedLocalizationRowTO> modifiedRecords = new ArrayList<ExtendedLocalizationRowTO>();
	    for (ExtendedLocalizationRowTO record : records)
        {
	    	if (this.hasBeenModified(record))
	    	{
	    		modifiedRecords.add(record);
	    	}
        }
	    // The facade update is skipped when nothing changed; the grid below is reloaded either
	    // way.
	    if (modifiedRecords.size() > 0)
	    {
	    	localizationAdminFacade.updateExtendedResources(modifiedRecords);
	    }

		//Sets records to new list.
		DynamicTableInfo localizeMetadataGridInfo = localizationAdminFacade.getLocalizableExtendedGridInfo();
		// Reloading shows the persisted values, and updateGridModel applies the grid's current
		// filter and sort to them again.
		super.updateGridModel(localizeMetadataGridInfo.getRows());
		return "done";
    }
	
	/**
	 * Fill GridModel records and dynamic columns definition.
	 * Set default sort column (Resource Name Column).
	 */
	private void fillGridModelInfo()
    {
		log.logParameters("fillGridModelInfo", null);
	    //Fill records uploading data from base.
		LocalizationAdminFacade localizationAdminFacade = ViewServiceLocator.getInstance().getLocalizationAdminFacade();
		DynamicTableInfo localizeMetadataGridInfo = localizationAdminFacade.getLocalizableExtendedGridInfo();
	    
	    //Set localizeMetadata grid model.
		DynamicGridModel<ExtendedLocalizationRowTO> gridModel = this.getGridModel();
	    // Records are set before the columns and the sort, so the sort runs over the rows just
	    // loaded.
	    gridModel.setRecords(localizeMetadataGridInfo.getRows());

	    //Set dynamic columns.
	    gridModel.setDynamicColumns(localizeMetadataGridInfo.getDynamicColumns());
	    
		// The default order is by resource name; other sort columns are treated as dynamic column
		// names by the comparator.
		gridModel.setSortColumnName(RESOURCENAMECOLUMNNAME);
		gridModel.sort();
    }
	
	@Override
	protected DynamicGridModel<ExtendedLocalizationRowTO> loadGridModel()
	{
		log.logParameters("loadGridModel", null);
		//Set default comparator.
		ExtendedLocalizationRowTOComparator comparator = new ExtendedLocalizationRowTOComparator();
		// The grid must be stored before filling. fillGridModelInfo reads it through getGridModel,
		// which would call loadGridModel again while the field is null and never return.
		this.setGridModel(new DynamicGridModel<ExtendedLocalizationRowTO>(comparator));
		this.fillGridModelInfo();
		// This returns the instance stored above, the one fillGridModelInfo filled.
		return this.getGridModel();
	}
}
