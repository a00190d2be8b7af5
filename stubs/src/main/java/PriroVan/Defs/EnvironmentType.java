/* Stand-in for the engine's deployment environment enumeration (PriroVan.Defs.EnvironmentType, converted .NET enum). */
package PriroVan.Defs;

public class EnvironmentType extends system.Enum {

	public static final EnvironmentType DEVELOPMENT = new EnvironmentType(0, "DEVELOPMENT");
	public static final EnvironmentType TEST = new EnvironmentType(1, "TEST");
	public static final EnvironmentType STAGING = new EnvironmentType(2, "STAGING");
	public static final EnvironmentType PRODUCTION = new EnvironmentType(3, "PRODUCTION");

	public EnvironmentType() {
	}

	private EnvironmentType(int value, String name) {
		super(value, name);
	}

	/** The constant of the name (case insensitive), DEVELOPMENT when unknown. */
	public static EnvironmentType parse(String name) {
		for (EnvironmentType type : new EnvironmentType[] { DEVELOPMENT, TEST, STAGING, PRODUCTION }) {
			if (type.toString().equalsIgnoreCase(name)) {
				return type;
			}
		}
		return DEVELOPMENT;
	}
}
