package PriroVan.bpm.render.myfaces.commons;

import PriroVan.bpm.defs.DataType;
import PriroVan.bpm.render.myfaces.defs.GridFilterType;

/**
 * Builds the column definitions of the grid headers from their filter type.
 */
public class ColumnDefinitionAssembler {

	/**
	 * The definition of a column
	 * @param columnName the record property of the column
	 * @param filterType the filter type of the header (String or Key), null when the column is not filtrable
	 * @return the column definition: a key column is numeric, any other is text
	 */
	public ColumnDefinition getColumnDefinition(String columnName, String filterType) {
		DataType columnType = DataType.VARCHAR;
		if (filterType != null && GridFilterType.valueOf(filterType.toUpperCase()) == GridFilterType.KEY) {
			columnType = DataType.INT;
		}
		return new ColumnDefinition(columnName, columnType);
	}
}
