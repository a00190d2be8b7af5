/* Stand-in for the engine's user preferences (delegation and contact e-mail), read from a user row of the store. */
package PriroVan.Organization;

import PriroVan.bpm.baas.UserDirectory;

import java.util.Map;

public class CUserPreferences {

	private final Map<String, Object> user;

	public CUserPreferences(Map<String, Object> user) {
		this.user = user;
	}

	public boolean get_DelegateEnabled() {
		return UserDirectory.flag(user, "delegateEnabled");
	}

	public String get_ContactEmail() {
		return UserDirectory.text(user, "contactEmail");
	}

	/** The id of the delegate, -1 when none. */
	public int get_IdDelegate() {
		return user.get("idDelegate") == null ? -1 : UserDirectory.number(user, "idDelegate");
	}
}
