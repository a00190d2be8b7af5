/*
 * Stand-in for the engine render library's grid filter builder (PriroVan.Render.Util.FilterUtil): one clause
 * "column operator literal" of the filter text grids apply (text quoted, dates as 'yyyy/MM/dd HH:mm:ss').
 */
package PriroVan.Render.Util;

import PriroVan.bpm.defs.DataType;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FilterUtil {

	/** The clause for a column, a grid filter operation (OPERATOR_EQUAL ... OPERATOR_NOTNULL) and a value. */
	public static String getFilterExpression(String column, Enum<?> operation, DataType dataType, Object value) {
		String op;
		switch (operation.name()) {
			case "OPERATOR_NOTEQUAL":
				op = "<>";
				break;
			case "OPERATOR_GREATHERTHAN":
				op = ">";
				break;
			case "OPERATOR_GREATHEREQUALTHAN":
				op = ">=";
				break;
			case "OPERATOR_LESSTHAN":
				op = "<";
				break;
			case "OPERATOR_LESSEQUALTHAN":
				op = "<=";
				break;
			case "OPERATOR_NULL":
				return column + " = NULL";
			case "OPERATOR_NOTNULL":
				return column + " <> NULL";
			default:
				op = "=";
		}
		return column + " " + op + " " + literal(dataType, value);
	}

	private static String literal(DataType dataType, Object value) {
		if (value == null) {
			return "NULL";
		}
		if (value instanceof Date) {
			return "'" + new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format((Date) value) + "'";
		}
		switch (dataType) {
			case BIGINT: case DECIMAL: case FLOAT: case INT: case MONEY: case NUMERIC: case REAL: case SMALLINT: case TINYINT:
				return value.toString();
			case BOOLEAN:
				return Boolean.valueOf(value.toString()) || "1".equals(value.toString()) ? "TRUE" : "FALSE";
			default:
				return "'" + value.toString().replace("'", "''") + "'";
		}
	}
}
