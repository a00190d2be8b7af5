/*
 * Stand-in for the .NET-style runtime's boxed boolean (System.BOolean as the converted engine code names it).
 */
package system;

public final class BOolean {

	public final boolean value;

	public BOolean(boolean value) {
		this.value = value;
	}

	public boolean get_Value() {
		return value;
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof BOolean && ((BOolean) other).value == value;
	}

	@Override
	public int hashCode() {
		return Boolean.hashCode(value);
	}
}
