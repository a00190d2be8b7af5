/*
 * Stand-in for the engine's session user (PriroVan.BL.User.CUser): the logged user of a user row of the
 * store table "users" with its credential.
 */
package PriroVan.BL.User;

import PriroVan.Authentication.CCredential;
import PriroVan.Defs.ICUser;
import PriroVan.bpm.baas.UserDirectory;

import java.util.Map;

public class CUser implements ICUser {

	private final Map<String, Object> user;
	private final CCredential credential;

	/** The session user of a user row of the store. */
	public CUser(Map<String, Object> user) {
		this.user = user;
		this.credential = new CCredential(user);
	}

	public int get_idUser() {
		return UserDirectory.number(user, "id");
	}

	public CCredential get_Credential() {
		return credential;
	}

	public String get_Domain() {
		return UserDirectory.text(user, "domain");
	}

	public String get_Username() {
		return UserDirectory.text(user, "userName");
	}

	public String get_sArea() {
		return UserDirectory.text(user, "area");
	}

	public boolean get_Authenticated() {
		return true;
	}

	public String get_sPositionName() {
		return UserDirectory.text(user, "position");
	}

	public String get_sPositionDisplayName() {
		String display = UserDirectory.text(user, "positionDisplayName");
		return display != null ? display : get_sPositionName();
	}

	public String get_TimeZoneName() {
		return credential.get_TimeZoneName();
	}

	/** The account as domain\\user. */
	public String get_sSAMAccount() {
		return get_Domain() + "\\" + get_Username();
	}

	public String get_sSAMAccountName() {
		return get_Username();
	}
}
