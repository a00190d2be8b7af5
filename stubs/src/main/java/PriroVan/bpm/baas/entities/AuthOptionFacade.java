/* Stand-in for the engine's authentication option EJB (PriroVan.bpm.baas.entities.AuthOptionFacade): reads the store table "authoptions". */
package PriroVan.bpm.baas.entities;

import PriroVan.bpm.baas.UserDirectory;

public class AuthOptionFacade {

	/** The option; its value is null when it is not set. */
	public AuthOption find(AuthenticationOption option) {
		Object value = UserDirectory.option(option.name());
		return new AuthOption(option.name(), value == null ? null : value.toString());
	}
}
