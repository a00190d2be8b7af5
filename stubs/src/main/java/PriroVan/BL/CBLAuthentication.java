/*
 * Stand-in for the engine's authentication business layer (PriroVan.BL.CBLAuthentication): checks a
 * stored user's password, enabled flag, lock, expiry and expired password (store tables "users" and "userauth"), changes
 * passwords under the policy of the table "authoptions" and records unlock requests ("unlockrequests").
 */
package PriroVan.BL;

import PriroVan.Authentication.CAuthenticationManager;
import PriroVan.Defs.EAuthenticationType;
import PriroVan.Defs.EInvalidPolicy;
import PriroVan.Defs.IBLAuthentication;
import PriroVan.Defs.UserChangePasswordException;
import PriroVan.Defs.UserExpiredAccountException;
import PriroVan.Defs.UserInvalidCredentialException;
import PriroVan.Defs.UserLockedAccountException;
import PriroVan.Defs.UserNotEnabledException;
import PriroVan.Defs.UserNotFoundException;
import PriroVan.StandIn.EngineStore;
import PriroVan.Util.PasswordEncrypter;
import PriroVan.bpm.baas.UserDirectory;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import system.Collections.Hashtable;

public class CBLAuthentication implements IBLAuthentication {

	public Hashtable GetAuthenticationOptions_IBLAuthentication() {
		return CAuthenticationManager.get_AuthenticationOptions();
	}

	public EAuthenticationType GetAuthenticationType_IBLAuthentication() {
		return CAuthenticationManager.getAuthenticationType();
	}

	public void ChangePassword_IBLAuthentication(String domain, String userName, String oldPassword, String newPassword,
			String secretQuestion, String secretAnswer) {
		Map<String, Object> user = checkPassword(domain, userName, oldPassword);
		checkPolicy(domain, userName, newPassword);
		PasswordEncrypter encrypter = new PasswordEncrypter();
		user.put("password", encrypter.encrypt(newPassword));
		Map<String, Object> auth = UserDirectory.auth(UserDirectory.number(user, "id"));
		auth.put("expired", false);
		auth.put("lastPasswordChange", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
		if (secretQuestion != null && !secretQuestion.isEmpty()) {
			auth.put("secretQuestion", encrypter.encrypt(secretQuestion));
		}
		if (secretAnswer != null && !secretAnswer.isEmpty()) {
			auth.put("secretAnswer", encrypter.encrypt(secretAnswer));
		}
	}

	public void SendUnlockAccountRequest_IBLAuthentication(String domain, String userName, String password, String observation) {
		Map<String, Object> user = UserDirectory.findUser(domain, userName);
		if (user == null) {
			throw new UserNotFoundException(domain, userName);
		}
		if (!UserDirectory.flag(user, "enabled")) {
			throw new UserNotEnabledException(domain, userName);
		}
		if (!passwordMatches(user, password)) {
			throw new UserInvalidCredentialException(domain, userName);
		}
		Map<String, Object> request = new HashMap<String, Object>();
		request.put("idUser", user.get("id"));
		request.put("observation", observation);
		request.put("date", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()));
		request.put("state", "Pending");
		EngineStore.get().insert("unlockrequests", request);
	}

	/**
	 * Signs a user in: the password checks, then an expired password (userauth "expired", with the option
	 * ForcePasswordChange on) refuses the sign-in as an expired account until the password is changed.
	 */
	public Map<String, Object> authenticate(String domain, String userName, String password) {
		Map<String, Object> user = checkPassword(domain, userName, password);
		if (UserDirectory.flag(UserDirectory.auth(UserDirectory.number(user, "id")), "expired")
				&& Boolean.parseBoolean(UserDirectory.optionText("ForcePasswordChange"))) {
			throw new UserExpiredAccountException(domain, userName);
		}
		return user;
	}

	/**
	 * Checks a user's password, enabled flag, lock and account expiry; a wrong password counts as a failed
	 * attempt and locks the account once the option MaxFailedAttempts (when above 0) is reached.
	 */
	private Map<String, Object> checkPassword(String domain, String userName, String password) {
		Map<String, Object> user = UserDirectory.findUser(domain, userName);
		if (user == null) {
			throw new UserNotFoundException(domain, userName);
		}
		if (!UserDirectory.flag(user, "enabled")) {
			throw new UserNotEnabledException(domain, userName);
		}
		if (UserDirectory.flag(user, "locked")) {
			throw new UserLockedAccountException(domain, userName);
		}
		String expiration = UserDirectory.text(user, "expirationDate");
		if (expiration != null && !expiration.isEmpty()
				&& expiration.compareTo(new SimpleDateFormat("yyyy-MM-dd").format(new Date())) < 0) {
			throw new UserExpiredAccountException(domain, userName);
		}
		Map<String, Object> auth = UserDirectory.auth(UserDirectory.number(user, "id"));
		if (!passwordMatches(user, password)) {
			int failed = UserDirectory.number(auth, "failedAttempts") + 1;
			auth.put("failedAttempts", failed);
			String max = UserDirectory.optionText("MaxFailedAttempts");
			if (!max.isEmpty() && Integer.parseInt(max) > 0 && failed >= Integer.parseInt(max)) {
				user.put("locked", true);
			}
			throw new UserInvalidCredentialException(domain, userName);
		}
		auth.put("failedAttempts", 0);
		return user;
	}

	private boolean passwordMatches(Map<String, Object> user, String password) {
		String stored = UserDirectory.text(user, "password");
		String clear = stored == null || stored.isEmpty() ? "" : new PasswordEncrypter().decrypt(stored);
		return clear.equals(password == null ? "" : password);
	}

	private void checkPolicy(String domain, String userName, String password) {
		String min = UserDirectory.optionText("PasswordMinLength");
		String max = UserDirectory.optionText("PasswordMaxLength");
		if (!min.isEmpty() && password.length() < Integer.parseInt(min)) {
			throw new UserChangePasswordException(domain, userName, EInvalidPolicy.MinimumLength);
		}
		if (!max.isEmpty() && Integer.parseInt(max) > 0 && password.length() > Integer.parseInt(max)) {
			throw new UserChangePasswordException(domain, userName, EInvalidPolicy.MaximumLength);
		}
		if (Boolean.parseBoolean(UserDirectory.optionText("PasswordRequiresLetter")) && !password.matches(".*\\p{L}.*")) {
			throw new UserChangePasswordException(domain, userName, EInvalidPolicy.RequiredLetter);
		}
		if (Boolean.parseBoolean(UserDirectory.optionText("PasswordRequiresNumber")) && !password.matches(".*\\d.*")) {
			throw new UserChangePasswordException(domain, userName, EInvalidPolicy.RequiredNumber);
		}
	}
}
