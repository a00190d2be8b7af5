/*
 * Builds the sorted grid of localizable attribute rows for the I18N admin screens, and builds it
 * lazily. The first getGridModel call, when no grid is set, fetches rows from the localization
 * admin facade through the view service locator. It wraps them in a GridModel that uses
 * AttributeListRowTOComparator and sorts them by the entity column. Later calls reuse that grid
 * until setGridModel replaces it. The two column-name constants are shared with the comparator,
 * which accepts only these two names.
 */
package PriroVan.bpm.render.model.I18NAdmin;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.myfaces.model.GridModel;
import PriroVan.bpm.render.view.ViewServiceLocator;

import java.io.Serializable;
import java.util.List;

/**
 * Attribute list model for I18N administration
 */
public class AttributeListModel implements Serializable
{
	// static attributes
	private static final Logger log = LoggerFactory.getLogger(MetadataListModel.class);
	
	//Column names.
	public static final String ENTITYCOLUMN = "entityDisplayName";
	public static final String ATTRIBUTECOLUMN = "attributeDisplayName";
	
	private GridModel<AttributeListRowTO> gridModel;
	
	/**
	 * @return the gridModel
	 */
	public GridModel<AttributeListRowTO> getGridModel()
    {
	    // Setting the grid to null through setGridModel makes the next call reload the rows from
	    // the facade.
	    if (this.gridModel == null)
		{
	    	this.gridModel = loadGridModel();
		}
		return this.gridModel;
	}
	
	/**
	 * @param gridModel the gridModel to set
	 */
	public void setGridModel(GridModel<AttributeListRowTO> gridModel)
    {
		this.gridModel = gridModel;
	}
	
	/**
	 * Get the list of Localizable attributes from facade
	 * 
	 */
	public List<AttributeListRowTO> getLocalizableAttributesList()
	{
		log.logParameters("getLocalizableAttributesList", null);
		List<AttributeListRowTO> rows = null;
		
		LocalizationAdminFacade localizationAdminFacade = ViewServiceLocator.getInstance().getLocalizationAdminFacade();
		List<AttributeListRowTO> localizableAttributeList = localizationAdminFacade
				.getLocalizableAttributeList();
		
		log.logReturnValue("getLocalizableAttributesList", rows);
		return localizableAttributeList;
	}
	
	private GridModel<AttributeListRowTO> loadGridModel()
    {
		log.logParameters("loadGridModel", null);
		//Set default comparator.
		AttributeListRowTOComparator comparator = new AttributeListRowTOComparator();
		GridModel<AttributeListRowTO> attributeListModel = new GridModel<AttributeListRowTO>(comparator);
		
		List<AttributeListRowTO> records = getLocalizableAttributesList();
		attributeListModel.setRecords(records);
		
		//Perform sorting
		attributeListModel.setSortColumnName(ENTITYCOLUMN);
		// The sort column must be one of the two constants, because the comparator throws for any
		// other non-null column name.
		attributeListModel.sort();
	    
		log.logReturnValue("loadGridModel", attributeListModel);
	    return attributeListModel;
    }
}
