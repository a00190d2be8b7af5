/* Stand-in for the engine's authentication type enumeration (PriroVan.Defs.EAuthenticationType, converted .NET enum). */
package PriroVan.Defs;

public class EAuthenticationType extends system.Enum {

	public static final EAuthenticationType PriroVan = new EAuthenticationType(0, "PriroVan");
	public static final EAuthenticationType IntegratedWindowsAuthentication = new EAuthenticationType(1, "IntegratedWindowsAuthentication");
	public static final EAuthenticationType LDAP = new EAuthenticationType(2, "LDAP");

	public EAuthenticationType() {
	}

	private EAuthenticationType(int value, String name) {
		super(value, name);
	}

	/** The constant of the name (case insensitive), PriroVan when unknown. */
	public static EAuthenticationType parse(String name) {
		for (EAuthenticationType type : new EAuthenticationType[] { PriroVan, IntegratedWindowsAuthentication, LDAP }) {
			if (type.toString().equalsIgnoreCase(name)) {
				return type;
			}
		}
		return PriroVan;
	}
}
