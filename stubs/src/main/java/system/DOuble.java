/*
 * Stand-in for the .NET-style runtime's boxed double (System.DOuble as the converted engine code names it).
 */
package system;

public final class DOuble {

	public final double value;

	public DOuble(double value) {
		this.value = value;
	}

	public double get_Value() {
		return value;
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof DOuble && ((DOuble) other).value == value;
	}

	@Override
	public int hashCode() {
		return Double.hashCode(value);
	}
}
