/*
 * Sorts extended resource rows by resource name when that column is chosen. Any other non-null
 * column is compared by the base comparator, using the row's dynamic column value of that name.
 */
package PriroVan.bpm.render.model.I18NAdmin;

/**
 * Custom Comparator for Metadata Localization list.
 *
 */
public class ExtendedLocalizationRowTOComparator extends LocalizableRowTOComparator<ExtendedLocalizationRowTO>
{
	/* (non-Javadoc)
	 * @see PriroVan.bpm.render.model.I18NAdmin.LocalizableRowTOComparator#compare
     */
    public int compare(ExtendedLocalizationRowTO o1, ExtendedLocalizationRowTO o2)
    {
		String columnName = super.getColumnName();
		if (columnName == null)
		{
			return 0;
		}
		
		if (columnName.equals(ExtendedLocalizationModel.RESOURCENAMECOLUMNNAME))
		{
			return super.defaultComparation(o1.getResourceName(),o2.getResourceName());
		}
		else
		{
			return super.compare(o1, o2);
		}
    }
}
