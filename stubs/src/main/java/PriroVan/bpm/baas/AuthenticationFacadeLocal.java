/*
 * Stand-in for the engine's authentication EJB (PriroVan.bpm.baas.AuthenticationFacadeLocal): login page
 * settings from the store table "authoptions" and the users' domains from "users".
 */
package PriroVan.bpm.baas;

import PriroVan.StandIn.EngineStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AuthenticationFacadeLocal {

	/** Whether the login page lists the users to pick from (option "QuickLogin"). */
	public Boolean getEnabledQuickLogin() {
		return Boolean.valueOf(UserDirectory.optionText("QuickLogin"));
	}

	/** The account (domain\\user) logged in without a login page (option "DefaultUser"), "" when none. */
	public String getDefaultUser() {
		return UserDirectory.optionText("DefaultUser");
	}

	/** The distinct domains of the users. */
	public List<String> getUsersDomains() {
		List<String> domains = new ArrayList<String>();
		for (Map<String, Object> user : EngineStore.get().table("users")) {
			String domain = UserDirectory.text(user, "domain");
			if (domain != null && !domains.contains(domain)) {
				domains.add(domain);
			}
		}
		return domains;
	}

	/** The accounts (domain\\user) of the enabled users, for the quick login. */
	public List<String> getUsersQuickLogin() {
		List<String> users = new ArrayList<String>();
		for (Map<String, Object> user : EngineStore.get().table("users")) {
			if (UserDirectory.flag(user, "enabled")) {
				users.add(UserDirectory.text(user, "domain") + "\\" + UserDirectory.text(user, "userName"));
			}
		}
		return users;
	}
}
