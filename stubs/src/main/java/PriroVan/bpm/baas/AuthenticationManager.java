/*
 * Stand-in for the engine's authentication manager (PriroVan.bpm.baas.AuthenticationManager): the user
 * logged in on the current thread (a user row of the store table "users"), as session user, user
 * information and user properties.
 */
package PriroVan.bpm.baas;

import PriroVan.BL.User.CUser;
import PriroVan.Defs.ICUser;
import PriroVan.Defs.UserNotEnabledException;
import PriroVan.Defs.UserNotFoundException;

import java.util.Map;

public class AuthenticationManager {

	/** The session user logged in on this thread, or null. */
	public ICUser getCUser() {
		Map<String, Object> user = UserDirectory.current();
		return user == null ? null : new CUser(user);
	}

	/** The information of the user logged in on this thread, or null. */
	public User getCurrentUserInfo() {
		Map<String, Object> user = UserDirectory.current();
		return user == null ? null : new User(user);
	}

	/** A column of the logged user's row (e.g. "language"), or null. */
	public Object getUserProperty(String name) {
		Map<String, Object> user = UserDirectory.current();
		return user == null ? null : user.get(name);
	}

	/** Logs the user in on this thread on behalf of a trusted caller (no password). */
	public void loginDelegateUser(String domain, String userName) {
		Map<String, Object> user = UserDirectory.findUser(domain, userName);
		if (user == null) {
			throw new UserNotFoundException(domain, userName);
		}
		if (!UserDirectory.flag(user, "enabled")) {
			throw new UserNotEnabledException(domain, userName);
		}
		UserDirectory.setCurrent(user);
	}
}
