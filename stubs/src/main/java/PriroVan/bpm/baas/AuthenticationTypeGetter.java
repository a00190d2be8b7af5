/* Stand-in for the engine's authentication type reader (PriroVan.bpm.baas.AuthenticationTypeGetter): the option "AuthenticationType". */
package PriroVan.bpm.baas;

import PriroVan.bpm.baas.entities.AuthenticationType;

public class AuthenticationTypeGetter {

	private static final AuthenticationTypeGetter INSTANCE = new AuthenticationTypeGetter();

	public static AuthenticationTypeGetter getInstance() {
		return INSTANCE;
	}

	public AuthenticationType getAuthenticationType() {
		return AuthenticationType.parse(UserDirectory.optionText("AuthenticationType"));
	}
}
