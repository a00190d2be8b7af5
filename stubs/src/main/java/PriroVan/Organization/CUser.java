/*
 * Stand-in for the engine's organization user (PriroVan.Organization.CUser): a user row of the store table
 * "users" with its area, location and preferences.
 */
package PriroVan.Organization;

import PriroVan.bpm.baas.UserDirectory;

import java.util.Map;

public class CUser {

	private final Map<String, Object> user;

	/** The organization user of a user row of the store. */
	public CUser(Map<String, Object> user) {
		this.user = user;
	}

	public int get_Id() {
		return UserDirectory.number(user, "id");
	}

	public String get_UserName() {
		return UserDirectory.text(user, "userName");
	}

	public String get_Domain() {
		return UserDirectory.text(user, "domain");
	}

	public String get_FullName() {
		return UserDirectory.text(user, "fullName");
	}

	public String get_Email() {
		return UserDirectory.text(user, "email");
	}

	public boolean get_Enabled() {
		return UserDirectory.flag(user, "enabled");
	}

	public boolean get_EnabledForAssignation() {
		return user.get("enabledForAssignation") == null || UserDirectory.flag(user, "enabledForAssignation");
	}

	/** The id of the user's boss, -1 when none. */
	public int get_BossId() {
		return user.get("idBossUser") == null ? -1 : UserDirectory.number(user, "idBossUser");
	}

	/** The user's area, or null. */
	public COrgUnit get_Area() {
		return user.get("idArea") == null ? null : new COrgUnit(UserDirectory.number(user, "idArea"), UserDirectory.text(user, "area"));
	}

	/** The user's location, or null. */
	public COrgUnit get_Location() {
		return user.get("idLocation") == null ? null : new COrgUnit(UserDirectory.number(user, "idLocation"), UserDirectory.text(user, "location"));
	}

	public CUserPreferences getUserPreferences() {
		return new CUserPreferences(user);
	}
}
