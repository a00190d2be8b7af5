/* Stand-in for the engine's user manager contract (PriroVan.Organization.IUserManager). */
package PriroVan.Organization;

public interface IUserManager {

	/** Changes a stored user; ids below 0 clear the reference (area, location, boss, delegate). */
	void modifyUser_IUserManager(int idUser, String fullName, String userName, String domain, String email,
			int idPosition, int idArea, int idLocation, boolean enabled, int idBossUser, String contactEmail,
			int idDelegate, boolean enabledForAssignation, boolean delegateEnabled);
}
