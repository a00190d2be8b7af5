/* Stand-in for the engine's authentication type entity enumeration (PriroVan.bpm.baas.entities.AuthenticationType). */
package PriroVan.bpm.baas.entities;

public enum AuthenticationType {
	PriroVan, Windows, LDAP;

	/** The constant of a name (case insensitive), PriroVan when unknown. */
	public static AuthenticationType parse(String name) {
		for (AuthenticationType type : values()) {
			if (type.name().equalsIgnoreCase(name)) {
				return type;
			}
		}
		return PriroVan;
	}
}
