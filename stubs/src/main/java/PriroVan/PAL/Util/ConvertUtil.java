/*
 * Stand-in for the engine platform's conversion helpers (PriroVan.PAL.Util.ConvertUtil).
 */
package PriroVan.PAL.Util;

public final class ConvertUtil {

	private ConvertUtil() {
	}

	/**
	 * True when two enum values are the same constant: .NET-style enums (system.Enum) by number,
	 * Java enums and other values by name.
	 */
	public static boolean equalEnum(Object first, Object second) {
		if (first == null || second == null) {
			return first == second;
		}
		if (first instanceof system.Enum && second instanceof system.Enum) {
			return ((system.Enum) first).value__ == ((system.Enum) second).value__;
		}
		return first.toString().equalsIgnoreCase(second.toString());
	}
}
