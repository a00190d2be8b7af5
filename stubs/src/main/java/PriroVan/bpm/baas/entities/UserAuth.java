/*
 * Stand-in for the engine's user authentication entity (PriroVan.bpm.baas.entities.UserAuth): the password
 * and lock of a user row of the store table "users" with its row of "userauth" (expired, secret question
 * and answer, failed attempts).
 */
package PriroVan.bpm.baas.entities;

import PriroVan.bpm.baas.UserDirectory;

import java.util.Map;

public class UserAuth {

	private final Map<String, Object> user;
	private final Map<String, Object> auth;

	public UserAuth(Map<String, Object> user) {
		this.user = user;
		this.auth = UserDirectory.auth(UserDirectory.number(user, "id"));
	}

	public int getIdUser() {
		return UserDirectory.number(user, "id");
	}

	/** The encrypted password. */
	public String getPassword() {
		return UserDirectory.text(user, "password");
	}

	public boolean getLocked() {
		return UserDirectory.flag(user, "locked");
	}

	/** Whether the password has expired and must be changed. */
	public boolean getExpired() {
		return UserDirectory.flag(auth, "expired");
	}

	/** Sets the encrypted password. */
	public void setPassword(String password) {
		user.put("password", password);
	}

	/** Locks or unlocks the account; unlocking clears the failed attempts. */
	public void setLocked(boolean locked) {
		user.put("locked", locked);
		if (!locked) {
			auth.put("failedAttempts", 0);
		}
	}

	public void setExpired(boolean expired) {
		auth.put("expired", expired);
	}

	/** The encrypted secret question. */
	public String getSecretQuestion() {
		return UserDirectory.text(auth, "secretQuestion");
	}

	/** The encrypted secret answer. */
	public String getSecretAnswer() {
		return UserDirectory.text(auth, "secretAnswer");
	}
}
