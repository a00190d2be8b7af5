/*
 * Stand-in for the engine's security credential (PriroVan.Authentication.CCredential): who the logged user
 * is, its roles, time zone and the users that delegate their work to it, read from the store table "users".
 */
package PriroVan.Authentication;

import PriroVan.StandIn.EngineStore;
import PriroVan.bpm.baas.UserDirectory;

import java.util.Map;
import java.util.TimeZone;

import system.Collections.Hashtable;

public class CCredential {

	private final Map<String, Object> user;

	/** The credential of a user row of the store. */
	public CCredential(Map<String, Object> user) {
		this.user = user;
	}

	public int get_UserId() {
		return UserDirectory.number(user, "id");
	}

	public int get_UserId_ICredential() {
		return get_UserId();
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

	/** The user's time zone id, the server's when the user has none. */
	public String get_TimeZoneName() {
		String zone = UserDirectory.text(user, "timeZone");
		return zone == null || zone.isEmpty() ? TimeZone.getDefault().getID() : zone;
	}

	/** The users (id to full name) that delegate to this user and have delegation enabled. */
	public Hashtable get_Delegators() {
		Hashtable delegators = new Hashtable();
		for (Map<String, Object> other : EngineStore.get().table("users")) {
			if (UserDirectory.flag(other, "delegateEnabled") && other.get("idDelegate") != null
					&& UserDirectory.number(other, "idDelegate") == get_UserId()) {
				delegators.put(UserDirectory.number(other, "id"), UserDirectory.text(other, "fullName"));
			}
		}
		return delegators;
	}

	/** Whether the user holds the role (by name). */
	public boolean IsInRole(String role) {
		for (String name : UserDirectory.roles(user)) {
			if (name.equalsIgnoreCase(role)) {
				return true;
			}
		}
		return false;
	}
}
