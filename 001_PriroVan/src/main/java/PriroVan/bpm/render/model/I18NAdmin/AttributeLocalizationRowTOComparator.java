/*
 * Sorts attribute localization rows by their default value when that column is chosen. Otherwise
 * it hands off to the base comparator, which compares the strings stored under the column name in
 * each row's dynamic column map.
 */
package PriroVan.bpm.render.model.I18NAdmin;

/**
 * Custom Comparator for attribute localization list.
 *
 */
public class AttributeLocalizationRowTOComparator extends LocalizableRowTOComparator<AttributeLocalizationRowTO>
{
	/* (non-Javadoc)
	 * @see PriroVan.bpm.render.model.I18NAdmin.LocalizableRowTOComparator#compare
     */
    public int compare(AttributeLocalizationRowTO o1, AttributeLocalizationRowTO o2)
    {
		String columnName = super.getColumnName();
		if (columnName == null)
		{
			return 0;
		}
		
		if (columnName.equals(AttributeLocalizationModel.DEFAULTVALUECOLUMN))
		{
			return super.defaultComparation(o1.getDefaultValue(),o2.getDefaultValue());
		}
		else
		{
			return super.compare(o1, o2);
		}
    }
}
