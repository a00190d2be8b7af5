/*
 * Orders attribute list rows by the grid's currently selected column, comparing entity or
 * attribute display names through the inherited defaultComparation.
 */
package PriroVan.bpm.render.model.I18NAdmin;

import PriroVan.bpm.render.myfaces.commons.PriroVanJSFRuntimeException;
import PriroVan.bpm.render.myfaces.model.GridRecordComparator;

import java.io.Serializable;

/**
 * Custom Comparator for I18N attribute list.
 *
 */
public class AttributeListRowTOComparator extends GridRecordComparator<AttributeListRowTO> implements Serializable
{
	/* (non-Javadoc)
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	public int compare(AttributeListRowTO o1, AttributeListRowTO o2)
    {
		String columnName = super.getColumnName();
		// With no column chosen, every pair reports 0, so this comparator imposes no ordering at
		// all.
		if (columnName == null)
		{
			return 0;
		}
		
		if (columnName.equals(AttributeListModel.ENTITYCOLUMN))
		{
			return super.defaultComparation(o1.getEntityDisplayName(),o2.getEntityDisplayName());
		}
		else if (columnName.equals(AttributeListModel.ATTRIBUTECOLUMN))
		{
			return super.defaultComparation(o1.getAttributeDisplayName(),o2.getAttributeDisplayName());
		}
		else
		{
			// Any other name, such as a dynamic column name, fails with a runtime exception
			// instead of comparing.
			throw new PriroVanJSFRuntimeException("Invalid Column Name for Comparation: " + columnName);
		}
    }
}
