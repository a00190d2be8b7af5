/*
 * Stand-in for the engine's authentication manager (PriroVan.Authentication.CAuthenticationManager):
 * the authentication options of the store table "authoptions" and the configured authentication type.
 */
package PriroVan.Authentication;

import PriroVan.Defs.EAuthenticationType;
import PriroVan.StandIn.EngineStore;

import java.util.Map;

import system.Collections.Hashtable;

public final class CAuthenticationManager {

	private CAuthenticationManager() {
	}

	/** All authentication options, name to value. */
	public static Hashtable get_AuthenticationOptions() {
		Hashtable options = new Hashtable();
		for (Map<String, Object> row : EngineStore.get().table("authoptions")) {
			if (row.get("name") != null && row.get("value") != null) {
				options.put(row.get("name"), row.get("value"));
			}
		}
		return options;
	}

	/** The authentication type of the option "AuthenticationType". */
	public static EAuthenticationType getAuthenticationType() {
		Object type = get_AuthenticationOptions().get_Item("AuthenticationType");
		return EAuthenticationType.parse(type == null ? null : type.toString());
	}

	/** Whether users are authenticated against the engine's own user table. */
	public static boolean isPriroVanAuthentication() {
		return getAuthenticationType() == EAuthenticationType.PriroVan;
	}
}
