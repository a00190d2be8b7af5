/*
 * Stand-in for the .NET-style runtime's boxed short (System.Int16 as the converted engine code names it).
 */
package system;

public final class Int16 {

	public final short value;

	public Int16(short value) {
		this.value = value;
	}

	public short get_Value() {
		return value;
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof Int16 && ((Int16) other).value == value;
	}

	@Override
	public int hashCode() {
		return Short.hashCode(value);
	}
}
