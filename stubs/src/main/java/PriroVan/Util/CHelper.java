/*
 * Stand-in for the engine platform's converted .NET helper (PriroVan.Util.CHelper).
 */
package PriroVan.Util;

public final class CHelper {

	private CHelper() {
	}

	/** True when the value is null, DBNull or an empty string (the .NET IsNull of the converted code). */
	public static boolean IsNull(Object value) {
		return value == null || value instanceof system.DBNull || (value instanceof String && ((String) value).length() == 0);
	}
}
