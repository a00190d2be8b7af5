/*
 * Stand-in for the engine's converted .NET helpers (PriroVan.Defs.CUtil): null tests on boxed values.
 */
package PriroVan.Defs;

import system.Convert;
import system.DBNull;
import system.DateTime;

public final class CUtil {

	private CUtil() {
	}

	/** True for null and DBNull. */
	public static boolean isNull(Object value) {
		return value == null || value instanceof DBNull;
	}

	/** True for null, DBNull and a blank text. */
	public static boolean isEmpty(Object value) {
		return isNull(value) || value.toString().trim().length() == 0;
	}

	/** The value as a DateTime; DateTime.MinValue for null or DBNull. */
	public static DateTime nullToDateTime(Object value) {
		return isNull(value) ? DateTime.MinValue : Convert.ToDateTime(value);
	}
}
