package PriroVan.bpm.render.admin;

import PriroVan.EntityManager.Entities.WFUSER;
import PriroVan.EntityManager.Persistence.PersistenceManager;
import PriroVan.EntityManager.Persistence.PersistenceManagerFactory;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.baas.BaasServiceLocator;
import PriroVan.bpm.baas.entities.UserAuth;

/**
 * User administration: keeps the users of the work portal (the WFUSER entity) with their
 * authentication data (password, lock, expiry) through the BAAS facades.
 */
public class UserAdministration {

	private static final Logger log = LoggerFactory.getLogger(UserAdministration.class);

	/**
	 * Creates a user
	 * @param wfUser the new user
	 * @param expiredPassword whether the user must change the password at the first login
	 * @param password the encrypted password
	 * @param lockedAccount whether the account starts locked
	 * @param skipAssignationRules true not to give the user the default roles
	 * @return the stored user
	 */
	public WFUSER createUser(WFUSER wfUser, boolean expiredPassword, String password, boolean lockedAccount,
			boolean skipAssignationRules) {
		log.logParameters("createUser", wfUser, expiredPassword, lockedAccount, skipAssignationRules);
		if (wfUser.getXPath("enabled") == null) {
			wfUser.setXPath("enabled", Boolean.TRUE);
		}
		WFUSER user = save(wfUser);
		if (!skipAssignationRules) {
			BaasServiceLocator.getInstance().getWFUserFacade().addDefaultRoles(user.getId());
		}
		updateAuthentication(user.getId(), expiredPassword, password, lockedAccount);
		log.logReturnValue("createUser", user);
		return user;
	}

	/**
	 * Updates a user
	 * @param wfUser the user
	 * @param expiredPassword whether the user must change the password at the next login
	 * @param password the new encrypted password, null or empty to keep the current one
	 * @param lockedAccount whether the account is locked
	 * @param skipAssignationRules true not to give the user the default roles
	 * @return the stored user
	 */
	public WFUSER updateUser(WFUSER wfUser, boolean expiredPassword, String password, boolean lockedAccount,
			boolean skipAssignationRules) {
		log.logParameters("updateUser", wfUser, expiredPassword, lockedAccount, skipAssignationRules);
		WFUSER user = save(wfUser);
		if (!skipAssignationRules) {
			BaasServiceLocator.getInstance().getWFUserFacade().addDefaultRoles(user.getId());
		}
		updateAuthentication(user.getId(), expiredPassword, password, lockedAccount);
		log.logReturnValue("updateUser", user);
		return user;
	}

	private WFUSER save(WFUSER wfUser) {
		PersistenceManager persistenceManager = PersistenceManagerFactory.getPersistenceManager();
		persistenceManager.save(wfUser);
		return wfUser;
	}

	private void updateAuthentication(int idUser, boolean expiredPassword, String password, boolean lockedAccount) {
		UserAuth userAuth = BaasServiceLocator.getInstance().getUserAuthFacade().findByIdUser(idUser);
		if (password != null && password.length() > 0) {
			userAuth.setPassword(password);
		}
		userAuth.setLocked(lockedAccount);
		userAuth.setExpired(expiredPassword);
	}
}
