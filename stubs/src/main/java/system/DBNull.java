/*
 * Stand-in for the .NET-style runtime's DBNull: the value a data row holds for a database NULL.
 */
package system;

public final class DBNull {

	public static final DBNull Value = new DBNull();

	private DBNull() {
	}

	@Override
	public String toString() {
		return "";
	}
}
