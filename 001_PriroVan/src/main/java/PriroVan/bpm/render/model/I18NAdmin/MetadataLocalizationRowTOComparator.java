/*
 * Orders metadata localization rows by instance id, field name or default value, and passes any
 * other column name to LocalizableRowTOComparator.compare.
 */
package PriroVan.bpm.render.model.I18NAdmin;

public class MetadataLocalizationRowTOComparator extends LocalizableRowTOComparator<MetadataLocalizationRowTO>
{
	
	public MetadataLocalizationRowTOComparator() 
	{
		super();
	}

	@Override
	public int compare(MetadataLocalizationRowTO o1, MetadataLocalizationRowTO o2) 
	{
		String columnName = super.getColumnName();
		
		if(columnName == null) return 0;
		
		// Instance ids are compared as Integers, with the operands swapped for descending order;
		// e.g. ids 3 and 7 give a negative result ascending and a positive one descending.
		if(columnName.equals(MetadataLocalizationModel.IDINSTANCECOLUMNNAME)) 			
			return super.isSortAscending()?Integer.valueOf(o1.getIdInstance()).compareTo(o2.getIdInstance()):Integer.valueOf(o2.getIdInstance()).compareTo(o1.getIdInstance());
		else if(columnName.equals(MetadataLocalizationModel.FIELDNAMECOLUMNNAME)) 			
			return super.defaultComparation(o1.getFieldName(), o2.getFieldName());
		else if(columnName.equals(MetadataLocalizationModel.DEFAULTVALUECOLUMNNAME)) 	
				return super.defaultComparation(o1.getDefaultValue(), o2.getDefaultValue());
		else return super.compare(o1, o2);
	}

}
