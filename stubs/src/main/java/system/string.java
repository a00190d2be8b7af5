/*
 * Stand-in for the .NET-style runtime's static string helpers (System.String as the converted code calls it).
 */
package system;

public final class string {

	public static final String Empty = "";

	private string() {
	}

	public static String Concat(Object... parts) {
		StringBuilder sb = new StringBuilder();
		for (Object part : parts) {
			if (part != null) {
				sb.append(part);
			}
		}
		return sb.toString();
	}

	public static String ToUpper(String value) {
		return value.toUpperCase();
	}

	public static boolean IsNullOrEmpty(String value) {
		return value == null || value.length() == 0;
	}
}
