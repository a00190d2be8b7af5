/* Stand-in for the engine's user authentication EJB (PriroVan.bpm.baas.entities.UserAuthFacade). */
package PriroVan.bpm.baas.entities;

import PriroVan.bpm.baas.UserDirectory;

import java.util.Map;

public class UserAuthFacade {

	/** The authentication data of the user, or null when there is no such user. */
	public UserAuth findByIdUser(int idUser) {
		Map<String, Object> user = UserDirectory.findUser(idUser);
		return user == null ? null : new UserAuth(user);
	}
}
