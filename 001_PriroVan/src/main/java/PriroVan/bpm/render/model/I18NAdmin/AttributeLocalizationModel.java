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
 * I18N attribute localization administration page.
 */
public class AttributeLocalizationModel extends LocalizationBaseModel<AttributeLocalizationRowTO> implements Serializable
{
	//Column names.
	public static final String DEFAULTVALUECOLUMN = "defaultValue";
	//Static Attributes
	private static final Logger log = LoggerFactory.getLogger(MetadataLocalizationModel.class);
	
	//Members
	private String entityDisplayName;
	private String attributeDisplayName;
	// Set at page load.
	private int idLgEntityMetadata;

	public String getEntityDisplayName()
    {
	    return this.entityDisplayName;
    }

	public void setEntityDisplayName(String entityDisplayName)
    {
		this.entityDisplayName = entityDisplayName;
    }

	public String getAttributeDisplayName()
    {
	    return this.attributeDisplayName;
    }

	public void setAttributeDisplayName(String attributeDisplayName)
    {
		this.attributeDisplayName = attributeDisplayName;
    }
	
    /**
     * Load and Set GridModel with default sort column (Default Value Column).
     */
    @Override
    protected DynamicGridModel<AttributeLocalizationRowTO> loadGridModel()
    {
		log.logParameters("loadGridModel", null);
		//Set default comparator.
		AttributeLocalizationRowTOComparator comparator = new AttributeLocalizationRowTOComparator();
		// This comparator sorts on the default value column and compares any other column by its
		// dynamic value.
		DynamicGridModel<AttributeLocalizationRowTO> entityGridModel = new DynamicGridModel<AttributeLocalizationRowTO>(comparator);

		//Set grid model in Bean, in order to have user filters in memory.
		this.setGridModel(entityGridModel);
		// This must run after the grid is stored. fillGridModelInfo reaches the grid through
		// getGridModel, which would call loadGridModel again while the field is still null and
		// never return.
		this.fillGridModelInfo();
		
		log.logReturnValue("loadGridModel", entityGridModel);

		return entityGridModel;
    }

	/**
	 * Fill GridModel records and dynamic columns definition.
	 * Set default sort column (Default Value Column).
	 */
	private void fillGridModelInfo()
    {
		log.logParameters("fillGridModelInfo", null);
	    //Fill records uploading data from base.
		LocalizationAdminFacade localizationAdminFacade = ViewServiceLocator.getInstance().getLocalizationAdminFacade();
		DynamicTableInfo localizeMetadataGridInfo = localizationAdminFacade
				.getLocalizableAttributesGridInfo(this.getIdLgEntityMetadata());
	    
		//Set localizeMetadata grid model.
		DynamicGridModel<AttributeLocalizationRowTO> gridModel = this.getGridModel();
		// Records are set before the columns and the sort, so the sort runs over the rows just
		// loaded.
		gridModel.setRecords(localizeMetadataGridInfo.getRows());

		//Set dynamic columns.
		gridModel.setDynamicColumns(localizeMetadataGridInfo.getDynamicColumns());

		// The default order is by default value; other sort columns are treated as dynamic column
		// names by the comparator.
		gridModel.setSortColumnName(DEFAULTVALUECOLUMN);
		gridModel.sort();
    }

	/**
	 * Update all modified resources and sync the grid model using the persisted values information.
	 * @return String navigation case.
	 */
	public String updateResources()
    {
		log.logParameters("updateResources", null);
		//Set content to update the Metadata grid.
		LocalizationAdminFacade localizationAdminFacade = ViewServiceLocator.getInstance().getLocalizationAdminFacade();
		List<AttributeLocalizationRowTO> records = this.getGridModel().getRecords();
		List<AttributeLocalizationRowTO> modifiedRecords = new ArrayList<AttributeLocalizationRowTO>();
		// A record counts as modified when any dynamic column differs from its DEF__ copy; only
		// those records are sent to the facade.
		for (AttributeLocalizationRowTO record : records)
        {
			if (this.hasBeenModified(record))
			{
				modifiedRecords.add(record);
			}
        }
		// The facade update is skipped when nothing changed, but the grid is reloaded either way.
		if (modifiedRecords.size() > 0)
		{
			localizationAdminFacade.updateAttributeResources(modifiedRecords);
		}
		
		//Sets records to new list.
		DynamicTableInfo localizeMetadataGridInfo = localizationAdminFacade
				.getLocalizableAttributesGridInfo(this.getIdLgEntityMetadata());
		// The grid is reloaded with persisted values under the same entity id, and its current
		// filter and sort are applied again to the new rows.
		super.updateGridModel(localizeMetadataGridInfo.getRows());
		return "done";
    }

	/**
	 * This is 0 until set. Both the first load and the reload after saving query the facade with
	 * this id, so set it before the grid is first read.
	 */
	public int getIdLgEntityMetadata()
    {
	    return this.idLgEntityMetadata;
    }

	public void setIdLgEntityMetadata(int idLgEntityMetadata)
    {
		this.idLgEntityMetadata = idLgEntityMetadata;
    }
}
