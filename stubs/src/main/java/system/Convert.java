/*
 * Stand-in for the .NET-style runtime's System.Convert: conversions of boxed values.
 */
package system;

import java.util.Date;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;

public final class Convert {

	private Convert() {
	}

	public static int ToInt32(Object value) {
		if (value == null || value instanceof DBNull) {
			return 0;
		}
		if (value instanceof Number) {
			return ((Number) value).intValue();
		}
		if (value instanceof Int16) {
			return ((Int16) value).value;
		}
		if (value instanceof Int32) {
			return ((Int32) value).value;
		}
		if (value instanceof Int64) {
			return (int) ((Int64) value).value;
		}
		if (value instanceof Boolean) {
			return ((Boolean) value) ? 1 : 0;
		}
		return Integer.parseInt(value.toString().trim());
	}

	public static boolean ToBoolean(Object value) {
		if (value == null || value instanceof DBNull) {
			return false;
		}
		if (value instanceof Boolean) {
			return (Boolean) value;
		}
		if (value instanceof BOolean) {
			return ((BOolean) value).value;
		}
		if (value instanceof Number) {
			return ((Number) value).doubleValue() != 0;
		}
		String text = value.toString().trim();
		return "true".equalsIgnoreCase(text) || "1".equals(text);
	}

	public static DateTime ToDateTime(Object value) {
		if (value == null || value instanceof DBNull) {
			return DateTime.MinValue;
		}
		if (value instanceof DateTime) {
			return (DateTime) value;
		}
		if (value instanceof Date) {
			return new DateTime((Date) value);
		}
		try {
			return new DateTime(DatatypeFactory.newInstance().newXMLGregorianCalendar(value.toString().trim())
					.toGregorianCalendar().getTime());
		} catch (DatatypeConfigurationException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String ToString(Object value) {
		return value == null || value instanceof DBNull ? "" : value.toString();
	}
}
