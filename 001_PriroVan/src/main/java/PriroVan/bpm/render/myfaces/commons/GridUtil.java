/*
 * Builds a property filter expression from a grid's per-column filter settings and applies it to a
 * record collection. getFilterExpression walks each column filter and skips those with no
 * operation or a missing value. It converts the text to the column's type with getFilterValue and
 * joins the per-column expressions from FilterUtil with AND. filterCollection passes the result to
 * BAPropertyUtils, and two helpers format the control ids for a column's filter operation and
 * value inputs.
 */
package PriroVan.bpm.render.myfaces.commons;

import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.Render.Util.FilterUtil;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.defs.DataType;
import PriroVan.bpm.render.model.defs.GridFilterOperation;
import PriroVan.bpm.render.myfaces.commons.filter.FilterValue;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class GridUtil
{
	private static final Logger log = LoggerFactory.getLogger(GridUtil.class);

	public static <T extends Serializable> Collection<T> filterCollection(ColumnValueMap<FilterValue> filters, Map<String, ColumnDefinition> columnsDefinition, Collection<T> collection)
	{
		log.logParameters("filterCollection", new Object[] { filters, columnsDefinition, collection });

		String expression = getFilterExpression(filters, columnsDefinition);
		Collection<T> filterCollection = BAPropertyUtils.filterCollection(collection, expression);

		log.logReturnValue("filterCollection", filterCollection);
		return filterCollection;
	}

	public static Object getFilterValue(String filterValue, DataType dataType)
	{
		log.logParameters("getFilterValue", new Object[] { filterValue, dataType });

		Object value = null;
		// Only INT and VARCHAR are supported; other types throw. Null text gives null for INT and
		// an empty string for VARCHAR. Non-numeric INT text throws NumberFormatException, which
		// getFilterExpression catches.
		switch (dataType)
		{
			case INT:
				value = filterValue == null ? null : Integer.valueOf(filterValue);
				break;
			case VARCHAR:
				value = filterValue;
				if (value == null)
				{
					value = "";
				}
				break;
			default:
				throw new PriroVanJSFRuntimeException("Invalid filter data type source:" + dataType);
		}

		log.logReturnValue("getFilterValue", value);
		return value;
	}

	public static String getFilterExpression(ColumnValueMap<FilterValue> filters, Map<String, ColumnDefinition> columnsDefinition)
	{
		log.logParameters("getFilterExpression", new Object[] { filters, columnsDefinition });
		StringBuilder expression = new StringBuilder();
		Set<Map.Entry<String, FilterValue>> entrySet = filters.entrySet();
		for (Map.Entry<String, FilterValue> columnEntry : entrySet)
		{
			String columnName = columnEntry.getKey();
			ColumnDefinition columnDefinition = columnsDefinition.get(columnName);
			FilterValue filterValue = columnEntry.getValue();
			String value = (String) filterValue.getValue();
			Integer operationValue = filterValue.getOperation();
			// A null or zero operation means no filter is chosen for this column.
			if (operationValue == null || operationValue == 0)
			{
				continue;
			}
			GridFilterOperation operation = (GridFilterOperation) GridFilterOperation.OPERATOR_NOTEQUAL.convert(operationValue.byteValue());
			boolean requiresValue = operation.getShowValueControl();
			// The column is skipped only when the operation shows a value control and no value was
			// entered.
			if (requiresValue && (!requiresValue || value == null))
			{
				continue;
			}
			String fullColumnName = columnDefinition.getColumnName();
			if (filterValue.isDynamic())
			{
				// Dynamic columns are reached through the record's dynamicColumnValues property.
				fullColumnName = "dynamicColumnValues." + fullColumnName;
			}
			Object valueObject = null;
			try
			{
				valueObject = GridUtil.getFilterValue(value, columnDefinition.getColumnType());
			}
			catch (NumberFormatException e)
			{
				// An unparseable number clears the stored filter value and drops the column from
				// the expression.
				filterValue.setValue(null);
				continue;
			}

			String columnExpression = FilterUtil.getFilterExpression(fullColumnName, operation, columnDefinition.getColumnType(), valueObject);
			expression.append(columnExpression);
			expression.append(" AND ");
		}
		String filterText = "";
		// Example: two filters build "A AND B AND ", which is cut to "A AND B"; with no filters
		// the result is an empty string.
		if (expression.length() > 0)
		{
			// Strip the trailing " AND "
			filterText = expression.substring(0, expression.length() - 5);
		}

		log.logReturnValue("getFilterExpression", filterText);
		return filterText;
	}

	public static String getFilterOperationsControlId(String tableId, String columnName)
	{
		// E.g. table grid1 and column name give BA__grid1__name__filter__operation.
		String controlId = String.format("BA__%s__%s__filter__operation", tableId, columnName);
		return controlId;
	}

	public static String getFilterValueControlId(String tableId, String columnName)
	{
		String controlId = String.format("BA__%s__%s__filter__value", tableId, columnName);
		return controlId;
	}
}
