/*
 * Supplies a lazily built, sorted grid of the localizable metadata tables. The first getGridModel
 * call with no model set asks the localization admin facade for the table list, wraps it in a
 * GridModel that uses MetadataListRowComparator, and sorts it by display name. Later calls return
 * that same instance until setGridModel replaces it.
 */
package PriroVan.bpm.render.model.I18NAdmin;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.metadata.entities.PrirovanTable;
import PriroVan.bpm.render.myfaces.model.GridModel;
import PriroVan.bpm.render.view.ViewServiceLocator;

import java.io.Serializable;
import java.util.List;

public class MetadataListModel implements Serializable
{
	
	private static final Logger log = LoggerFactory.getLogger(MetadataListModel.class);
	
	/**
	 * MetadataListRowComparator throws for any other column name, so this grid must only be sorted
	 * by this key.
	 */
	public static final String displayNameColumn = "displayNameTable";
	
	private GridModel<PrirovanTable> gridModel;

	public GridModel<PrirovanTable> getGridModel()
	{
		
		if(gridModel == null)
		{
			gridModel = loadGridModel();
		}			
		
		return gridModel;
	}

	public void setGridModel(GridModel<PrirovanTable> gridModel)
	{
		this.gridModel = gridModel;
	}

	private List<PrirovanTable> getLocalizableMetadataRows() 
	{
		log.logParameters("getLocalizableMetadataRows", null);
		
		List<PrirovanTable> metadataTables = null;	
		
		LocalizationAdminFacade localizationAdminFacade = (LocalizationAdminFacade)ViewServiceLocator.getInstance().getLocalizationAdminFacade();
		
		metadataTables = localizationAdminFacade.getLocalizableMetadataList();
		
		
		return metadataTables;
	}
	
	private GridModel<PrirovanTable> loadGridModel() 
	{
		log.logParameters("loadGridModel", null);
		
		MetadataListRowComparator comparator = new MetadataListRowComparator();
		GridModel<PrirovanTable> metadataGridModel = new GridModel<PrirovanTable>(comparator);
		List<PrirovanTable> records =getLocalizableMetadataRows();
		
		metadataGridModel.setRecords(records);
		metadataGridModel.setSortColumnName(displayNameColumn);
		metadataGridModel.sort();
		
		return metadataGridModel;
	}
	
	
	
}
