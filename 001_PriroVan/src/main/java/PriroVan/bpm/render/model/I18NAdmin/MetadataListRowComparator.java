/*
 * Orders PrirovanTable rows for the metadata list grid by display table name, leaving the
 * comparison itself to the inherited defaultComparation.
 */
package PriroVan.bpm.render.model.I18NAdmin;

import PriroVan.bpm.render.metadata.entities.PrirovanTable;
import PriroVan.bpm.render.myfaces.commons.PriroVanJSFRuntimeException;
import PriroVan.bpm.render.myfaces.model.GridRecordComparator;

import java.io.Serializable;

public class MetadataListRowComparator extends GridRecordComparator<PrirovanTable> implements Serializable
{

	public MetadataListRowComparator() 
	{
		super();
	}

	public int compare(PrirovanTable o1, PrirovanTable o2) 
	{
		String columnName = super.getColumnName();
		
		// With no sort column set, every pair compares equal.
		if(columnName == null) return 0;
		
		// Any column other than the display name column throws, so the grid cannot be sorted by
		// other columns.
		if(columnName.equals(MetadataListModel.displayNameColumn)) 			
			return super.defaultComparation(o1.getDisplayNameTable(), o2.getDisplayNameTable());			
		else
			throw new PriroVanJSFRuntimeException("Invalid Column Name for Comparation: "+columnName);
	}

}
