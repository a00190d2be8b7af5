/*
 * Backs the editing of translations for the instances of one metadata table, chosen by
 * currentMetadataId. The loadGridModel override creates a DynamicGridModel with a
 * MetadataLocalizationRowTOComparator, registers it through setGridModel, then fills it with the
 * facade's rows and dynamic columns and sorts it by instance id. updateResources sends only the
 * rows the base class reports as modified. It then rereads the table from the facade and hands the
 * fresh rows to the base class.
 */
package PriroVan.bpm.render.model.I18NAdmin;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.myfaces.model.DynamicGridModel;
import PriroVan.bpm.render.myfaces.model.DynamicTableInfo;
import PriroVan.bpm.render.view.ViewServiceLocator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MetadataLocalizationModel extends LocalizationBaseModel<MetadataLocalizationRowTO> implements Serializable
{
	
	public static final String IDINSTANCECOLUMNNAME = "idInstance";
	public static final String FIELDNAMECOLUMNNAME = "fieldName";
	public static final String DEFAULTVALUECOLUMNNAME = "defaultValue";
	
	private static final Logger log = LoggerFactory.getLogger(MetadataLocalizationModel.class);
	
	/**
	 * Id of the metadata table being localized; it must be set before the grid is loaded or
	 * updated, since both facade calls pass it.
	 */
	private int currentMetadataId;
	private String currentMetadataDisplayName = null;
	
	public int getCurrentMetadataId()
	{
		return currentMetadataId;
	}
	
	public void setCurrentMetadataId(int currentMetadataId)
	{
		this.currentMetadataId = currentMetadataId;
	}
	
	public String getCurrentMetadataDisplayName()
	{
		return currentMetadataDisplayName;
	}

	public void setCurrentMetadataDisplayName(String currentMetadataDisplayName)
	{
		this.currentMetadataDisplayName = currentMetadataDisplayName;
	}

	
	private void fillGridModelInfo() 
	{
		log.logParameters("fillGridModelInfo", null);		
		
		LocalizationAdminFacade localizationAdminFacade = (LocalizationAdminFacade)ViewServiceLocator.getInstance().getLocalizationAdminFacade();
		
		DynamicTableInfo localizeMetadataGridInfo = localizationAdminFacade.getLocalizeMetadataGridInfo(currentMetadataId);		
		
		DynamicGridModel<MetadataLocalizationRowTO> gridModel = getGridModel();
		
		gridModel.setRecords(localizeMetadataGridInfo.getRows());
		gridModel.setDynamicColumns(localizeMetadataGridInfo.getDynamicColumns());
		
		gridModel.setSortColumnName(IDINSTANCECOLUMNNAME);
		gridModel.sort();		
		
	}

	@Override
	protected DynamicGridModel<MetadataLocalizationRowTO> loadGridModel() 
	{
		log.logParameters("loadGridModel", null);
		
		MetadataLocalizationRowTOComparator comparator = new MetadataLocalizationRowTOComparator();
		DynamicGridModel<MetadataLocalizationRowTO> metadataGridModel = new DynamicGridModel<MetadataLocalizationRowTO>(comparator);
		
		// fillGridModelInfo fetches the model through getGridModel, so the new instance is set
		// first for that call to see it.
		setGridModel(metadataGridModel);
		
		fillGridModelInfo();
		
		return metadataGridModel;
	}
	
	public String updateResources()
	{
		log.logParameters("updateResources", null);
		
		LocalizationAdminFacade localizationAdminFacade = (LocalizationAdminFacade)ViewServiceLocator.getInstance().getLocalizationAdminFacade();
		
		List<MetadataLocalizationRowTO> records = getGridModel().getRecords();	
		List<MetadataLocalizationRowTO> modifiedRecords = new ArrayList<MetadataLocalizationRowTO>();
		
		for(MetadataLocalizationRowTO record : records)
		{						
			if(super.hasBeenModified(record))
			{
				modifiedRecords.add(record);
			}
		}
		
		// The facade update is skipped when nothing changed, but the grid is still reloaded below,
		// so it shows the stored values.
		if(modifiedRecords.size() > 0) 
		{			
			localizationAdminFacade.updateMetadataResources(currentMetadataId, modifiedRecords);
		}
		
		DynamicTableInfo localizeMetadataGridInfo = localizationAdminFacade.getLocalizeMetadataGridInfo(currentMetadataId);
		
		super.updateGridModel(localizeMetadataGridInfo.getRows());
		
		// The fixed outcome "done" is returned whether or not any record was saved.
		return "done";
	}
	

	
}
