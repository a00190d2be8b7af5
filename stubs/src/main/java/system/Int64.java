/*
 * Stand-in for the .NET-style runtime's boxed long (System.Int64 as the converted engine code names it).
 */
package system;

public final class Int64 {

	public final long value;

	public Int64(long value) {
		this.value = value;
	}

	public long get_Value() {
		return value;
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof Int64 && ((Int64) other).value == value;
	}

	@Override
	public int hashCode() {
		return Long.hashCode(value);
	}
}
