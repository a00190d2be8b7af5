/*
 * Stand-in for the engine's user manager (PriroVan.Organization.CUserManager): reads and changes the
 * user rows of the store table "users".
 */
package PriroVan.Organization;

import PriroVan.bpm.baas.UserDirectory;

import java.util.Map;

public class CUserManager implements IUserManager {

	/** The user of the domain and user name, or null. */
	public CUser getUser(String domain, String userName) {
		Map<String, Object> row = UserDirectory.findUser(domain, userName);
		return row == null ? null : new CUser(row);
	}

	/** The domain part of an account written domain\\user (or domain/user); "" when there is none. */
	public static String getDomain(String account) {
		int index = account.indexOf('\\') >= 0 ? account.indexOf('\\') : account.indexOf('/');
		return index < 0 ? "" : account.substring(0, index);
	}

	public void modifyUser_IUserManager(int idUser, String fullName, String userName, String domain, String email,
			int idPosition, int idArea, int idLocation, boolean enabled, int idBossUser, String contactEmail,
			int idDelegate, boolean enabledForAssignation, boolean delegateEnabled) {
		Map<String, Object> row = UserDirectory.findUser(idUser);
		if (row == null) {
			throw new IllegalArgumentException("The user " + idUser + " does not exist");
		}
		row.put("fullName", fullName);
		row.put("userName", userName);
		row.put("domain", domain);
		row.put("email", email);
		if (idPosition > 0) {
			row.put("idPosition", idPosition);
		}
		row.put("idArea", idArea < 0 ? null : idArea);
		row.put("idLocation", idLocation < 0 ? null : idLocation);
		row.put("enabled", enabled);
		row.put("idBossUser", idBossUser < 0 ? null : idBossUser);
		row.put("contactEmail", contactEmail);
		row.put("idDelegate", idDelegate < 0 ? null : idDelegate);
		row.put("enabledForAssignation", enabledForAssignation);
		row.put("delegateEnabled", delegateEnabled);
	}
}
