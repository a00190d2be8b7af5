/* Stand-in for the engine's workflow user entity (PriroVan.bpm.baas.entities.WFUser): a user row of the store table "users". */
package PriroVan.bpm.baas.entities;

import PriroVan.bpm.baas.UserDirectory;

import java.util.Map;

public class WFUser {

	private final Map<String, Object> user;

	public WFUser(Map<String, Object> user) {
		this.user = user;
	}

	public int getId() {
		return UserDirectory.number(user, "id");
	}

	public String getUserName() {
		return UserDirectory.text(user, "userName");
	}

	/** The domain ("" when none). */
	public String getDomain() {
		String domain = UserDirectory.text(user, "domain");
		return domain == null ? "" : domain;
	}

	public String getFullName() {
		return UserDirectory.text(user, "fullName");
	}

	public String getEmail() {
		return UserDirectory.text(user, "email");
	}

	/** The contact e-mail, the account e-mail when none is set. */
	public String getContactEmail() {
		String contact = UserDirectory.text(user, "contactEmail");
		return contact == null || contact.isEmpty() ? getEmail() : contact;
	}

	public boolean getEnabled() {
		return UserDirectory.flag(user, "enabled");
	}

	public UserAuth getUserAuth() {
		return new UserAuth(user);
	}
}
