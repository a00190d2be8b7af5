/*
 * Stand-in for the .NET-style runtime's enum base (System.Enum as the converted engine code sees it):
 * a converted enum constant carries its number in value__ and prints its name.
 */
package system;

public abstract class Enum implements Cloneable {

	public int value__;

	private String name;

	protected Enum() {
	}

	protected Enum(int value, String name) {
		this.value__ = value;
		this.name = name;
	}

	/** A copy of this constant (the .NET MemberwiseClone). */
	public Object MemberwiseClone() {
		try {
			return clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	public String ToString() {
		return toString();
	}

	@Override
	public String toString() {
		return name != null ? name : String.valueOf(value__);
	}

	@Override
	public boolean equals(Object other) {
		return other != null && other.getClass() == getClass() && ((Enum) other).value__ == value__;
	}

	@Override
	public int hashCode() {
		return value__;
	}
}
