/* Stand-in for the engine's user information (PriroVan.bpm.baas.User): a user row of the store table "users" and its delegate. */
package PriroVan.bpm.baas;

import java.util.Map;

public class User {

	private final Map<String, Object> row;

	/** The user of a user row of the store. */
	public User(Map<String, Object> row) {
		this.row = row;
	}

	public int getId() {
		return UserDirectory.number(row, "id");
	}

	public String getUserName() {
		return UserDirectory.text(row, "userName");
	}

	public String getDomain() {
		return UserDirectory.text(row, "domain");
	}

	public String getFullName() {
		return UserDirectory.text(row, "fullName");
	}

	public String getEmail() {
		return UserDirectory.text(row, "email");
	}

	public boolean isEnabled() {
		return UserDirectory.flag(row, "enabled");
	}

	/** The user the work is delegated to while delegation is enabled, or null. */
	public User getDelegate() {
		if (!UserDirectory.flag(row, "delegateEnabled") || row.get("idDelegate") == null) {
			return null;
		}
		Map<String, Object> delegate = UserDirectory.findUser(UserDirectory.number(row, "idDelegate"));
		return delegate == null ? null : new User(delegate);
	}
}
