package PriroVan.bpm.render.model.I18NAdmin;

import PriroVan.bpm.render.myfaces.commons.dynamicColumns.DynamicTableRecord;
import PriroVan.bpm.render.myfaces.model.GridRecordComparator;

import java.io.Serializable;

/**
 * Base Comparator for DynamicTableRecord derived classes.
 * Defines the default comparation between DynamicTableRecord records.
 *
 * @param <T>
 */
public abstract class LocalizableRowTOComparator<T extends DynamicTableRecord> extends GridRecordComparator<T> implements Serializable
{
	/* (non-Javadoc)
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	public int compare(T o1, T o2)
	{
		// The sort column name is used as the key into each row's dynamic value map. A missing key
		// gives null for both rows, and a value that is not a String throws ClassCastException on
		// the casts below.
		String key = super.getColumnName();
		String v1 = (String) o1.getDynamicColumnValues().get(key);
		String v2 = (String) o2.getDynamicColumnValues().get(key);
		
		return super.defaultComparation(v1, v2);
    }
}
