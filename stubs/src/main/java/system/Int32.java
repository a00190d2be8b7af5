/*
 * Stand-in for the .NET-style runtime's boxed int (System.Int32 as the converted engine code names it).
 */
package system;

public final class Int32 {

	public final int value;

	public Int32(int value) {
		this.value = value;
	}

	public int get_Value() {
		return value;
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof Int32 && ((Int32) other).value == value;
	}

	@Override
	public int hashCode() {
		return Integer.hashCode(value);
	}
}
