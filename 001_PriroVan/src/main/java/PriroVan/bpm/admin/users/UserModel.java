/*
 * Backs a user administration form by holding a WFUSER entity, account flags (locked, expired
 * password, email password, skip assignation rules) and a plain password, which save validates and
 * passes to UserAdministration to create or update the user. A new model starts with a NEW entity
 * assigned to one default organization. Calling setIdUser or setCurrentIdUser with a non-zero id
 * swaps in the stored entity and loads its lock and expiry flags, which turns the model into an
 * update. After generateRandomPassword runs, later setPassword calls on the same instance are
 * ignored.
 */
package PriroVan.bpm.admin.users;

import PriroVan.Authentication.CAuthenticationManager;
import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.EntityManager.Entities.ORG;
import PriroVan.EntityManager.Entities.WFUSER;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.Util.PasswordEncrypter;
import PriroVan.Util.PasswordGenerator;
import PriroVan.bpm.baas.BaasServiceLocator;
import PriroVan.bpm.baas.entities.AuthOption;
import PriroVan.bpm.baas.entities.AuthOptionFacade;
import PriroVan.bpm.baas.entities.AuthenticationOption;
import PriroVan.bpm.baas.entities.UserAuth;
import PriroVan.bpm.baas.entities.UserAuthFacade;
import PriroVan.bpm.baas.entities.WFUser;
import PriroVan.bpm.baas.entities.WFUserFacade;
import PriroVan.bpm.entitymanager.persistence.PersistenceManagerFacade;
import PriroVan.bpm.entitymanager.persistence.PersistenceServiceLocator;
import PriroVan.bpm.render.admin.AdminServiceLocator;
import PriroVan.bpm.render.admin.UserAdministration;

import java.util.ArrayList;
import java.util.List;

public class UserModel
{
	private static Logger	log				= LoggerFactory.getLogger (UserModel.class);

	/**
	 * The constructor marks this entity NEW, so isNewUser holds until setCurrentIdUser loads a
	 * stored user.
	 */
	private WFUSER			wfUser			= new WFUSER ();
	/**
	 * Filled lazily by getPersistenceManager, which is the only reader in this class.
	 */
	PersistenceManagerFacade persitenceManagerFacade;
	private EntityMap		entityMap;
	private boolean			expiredPassword;
	private String			password;
	private boolean			lockedAccount;
	private boolean			emailPassword;
	private boolean			skipAssignationRules;
	private int				idCurrentUser;	
	/**
	 * Once true, setPassword ignores incoming values; nothing in this class resets it.
	 */
	private boolean generatingPassword;
	
	public UserModel ()
	{		
		wfUser.setBaseEntityState (BaseEntity.STATE.NEW);
		ArrayList<ORG> orgs = new ArrayList<ORG>();
		ORG defaultOrg = null;
		
		// Uses the organization with id 1 if the "ORG-false" list holds one, otherwise the first
		// listed. For example, ids [5, 1, 3] give 1 and ids [5, 3] give 5, while an empty list
		// leaves the user with no organization.
		for (ORG org : (List<ORG>) this.getEntityMap().get("ORG-false"))
		{
			if ( defaultOrg == null ) {
				defaultOrg = org;
			}
			
			if ( org.getId() == 1 )  {
				defaultOrg = org;
				break;
			}
		}
		
		if ( defaultOrg != null ) {
			orgs.add( defaultOrg );
		}
		
		wfUser.setOrganizations(orgs);
	}
	
	private PersistenceManagerFacade getPersistenceManager() {
		if ( persitenceManagerFacade == null ) {
			persitenceManagerFacade = PersistenceServiceLocator.getInstance().getPersistenceManagerFacade();
		}
		return persitenceManagerFacade;
	}
	
	/**
	 * An unset or empty length option counts as 0, and a non-numeric one makes parseInt throw.
	 * Returns the outcome string "generated".
	 */
	public String generateRandomPassword ()
	{
		AuthOptionFacade authOption;
		AuthOption option;
		authOption = BaasServiceLocator.getInstance ().getAuthOptionFacade ();
		option = authOption.find (AuthenticationOption.PasswordMinLength);
		int iMin = 0;
		if (option.getOptionValue () != null && option.getOptionValue ().length () > 0)
		{
			iMin = Integer.parseInt (option.getOptionValue ());
		}
		option = authOption.find (AuthenticationOption.PasswordMaxLength);
		int iMax = 0;
		if (option.getOptionValue () != null && option.getOptionValue ().length () > 0)
			iMax = Integer.parseInt (option.getOptionValue ());
		password = PasswordGenerator.generatePassword (iMin, iMax);
		generatingPassword = true;
		return "generated";
	}

	/**
	 * The first failing validation throws before the back end is called. For a new user,
	 * createUser gets the typed password, or the user name if none was typed, run through
	 * PasswordEncrypter. For an existing user, updateUser gets the typed password run through
	 * PasswordEncrypter, or the null or empty value unchanged.
	 */
	public String save () throws UserValidationException
	{
		log.logParameters ("save");
		UserAdministration userAdministration = AdminServiceLocator.getInstance ().getUserAdministration ();

		String pass = password;
		if (pass != null && pass.length () > 0)
		{
			PasswordEncrypter encrypter = new PasswordEncrypter ();
			pass = encrypter.encrypt (pass);
		}
		executeValidations ();		
		if (isNewUser ())
		{
			if (log.isDebugEnabled())
			{
				log.debug ("A new user will be created");
			}
			if ( this.password != null && !this.password.isEmpty() ) {
				pass = this.password;
			} else {
				pass = this.wfUser.getUserName ();
			}
			
			
			if (pass != null && pass.length () > 0)
			{
				PasswordEncrypter encrypter = new PasswordEncrypter ();
				pass = encrypter.encrypt (pass);
			}
					
			// The returned entity replaces the model's one. setCurrentIdUser then reloads it by id
			// and refreshes the lock and expiry flags, so the model stops being new.
			this.wfUser = userAdministration.createUser (this.wfUser, this.expiredPassword, pass, this.lockedAccount, this.skipAssignationRules);			
			this.setCurrentIdUser(this.wfUser.getId());
		}
		else
		{
			if (log.isDebugEnabled())
			{
				log.debug (String.format ("The user %d will be updated", this.wfUser.getId ()));
			}
			this.wfUser = userAdministration.updateUser (this.wfUser, this.expiredPassword, pass, this.lockedAccount, this.skipAssignationRules);	
		}

		// The outcome string depends only on emailPassword: "success" when it is set, "email"
		// otherwise.
		if (this.emailPassword) {
			return "success";
		} else {
			return "email";
		}
		
	}

	/**
	 * The ForcePasswordChange option affects the result only under PriroVan authentication;
	 * otherwise the result is false.
	 */
	public boolean isForcedPasswordChange ()
	{
		Object obj = PriroVan.Authentication.CAuthenticationManager.get_AuthenticationOptions ().get_Item ("ForcePasswordChange");
		boolean forcedPasswordChange = false;
		if (PriroVan.Authentication.CAuthenticationManager.isPriroVanAuthentication ())
		{			
			if ( (Boolean)BAPropertyUtils.net2java (obj))
			{
				forcedPasswordChange = true;
			}
		}
		return forcedPasswordChange;
	}
		

	public boolean isNewUser ()
	{
		return this.wfUser.getBaseEntityState ().equals (BaseEntity.STATE.NEW);
	}

	public WFUSER getWfUser ()
	{
		return this.wfUser;
	}
	
	public void setWfUser (WFUSER wfUser)
	{
		this.wfUser = wfUser;
	}

	public boolean isExpiredPassword ()
	{
		return this.expiredPassword;
	}
	
	public void setExpiredPassword (boolean expiredPassword)
	{
		this.expiredPassword = expiredPassword;
	}

	public String getPassword ()
	{
		return this.password;
	}
	
	/**
	 * Skipped after generateRandomPassword, so a later setter call cannot replace the generated
	 * value.
	 */
	public void setPassword (String password)
	{	
		if ( !generatingPassword )
			this.password = password;
	}	

	public boolean isLockedAccount ()
	{
		return this.lockedAccount;
	}
	
	public void setLockedAccount (boolean lockedAccout)
	{
		this.lockedAccount = lockedAccout;
	}

	/**
	 * Always true for a new user; for an existing user the stored flag is returned.
	 */
	public boolean getEmailPassword ()
	{
		if (this.isNewUser ())
		{
			return true;
		}
		return this.emailPassword;
	}
	
	public void setEmailPassword (boolean emailPassword)
	{		
		this.emailPassword = emailPassword;
	}

	public boolean isSkipAssignationRules ()
	{
		return this.skipAssignationRules;
	}
	
	public void setSkipAssignationRules (boolean skipAssignationRules)
	{
		this.skipAssignationRules = skipAssignationRules;
	}
	
	
	/**
	 * Null or empty text is ignored, and non-numeric text makes parseInt throw. The password is
	 * cleared afterwards unless it was generated.
	 */
	public void setIdUser (String idUser) {
		if ( ( idUser != null )&&( idUser.length() > 0 ) ) {
			this.setCurrentIdUser(Integer.parseInt(idUser));
			this.setPassword(null);
		}
	}
	
	public int getCurrentIdUser ()
	{
		return this.idCurrentUser;
	}
	
	/**
	 * Zero only stores the id. Any other value loads the persisted entity and copies locked and
	 * expired from its UserAuth record; without a record, the previous flag values stay.
	 */
	public void setCurrentIdUser (int idUser)
	{
		this.idCurrentUser = idUser;
		
		if ( idUser != 0 ) {
			
			this.wfUser = getPersistenceManager().find(WFUSER.class, this.idCurrentUser);			

			UserAuthFacade userAuthFacade = BaasServiceLocator.getInstance ().getUserAuthFacade ();
			UserAuth userAuth = userAuthFacade.findByIdUser (idUser);
			
			if ( userAuth != null ) {
				this.lockedAccount = userAuth.getLocked();
				this.expiredPassword = userAuth.getExpired();
			}
		}
	}	
	
	/**
	 * Reads through the id of the idBossUser relation, while the setter writes the id to the
	 * idBossUser path itself.
	 */
	public Integer getIdBossUser()
	{
	 return (Integer) this.wfUser.getXPath("idBossUser.id");
	}
	
	public void setIdBossUser(Integer bossId)
	{
	 this.wfUser.setXPath("idBossUser", bossId);
	}

	public Integer getIdDelegate()
	{
	 return (Integer) this.wfUser.getXPath("idDelegate.id");
	}
	
	public void setIdDelegate(Integer idDelegate)
	{
	 this.wfUser.setXPath("idDelegate", idDelegate);
	}

	
	public EntityMap getEntityMap ()
	{
		if (this.entityMap == null)
		{
				entityMap = new EntityMap ();
		}
		return this.entityMap;
	}
	
	public boolean isPriroVanAuthenticationEnabled ()
	{		
		boolean result = true;
		return result;	
	}
	
	/**
	 * Checks the rules in order: enabled delegation needs a delegate, the delegate cannot be the
	 * user, email notification needs a non-blank contact email, and a new user's domain plus user
	 * name must not already exist. The first failing rule throws with its localized message.
	 */
	private void executeValidations() throws UserValidationException {
		
		//A delegate user must be selected when delegateEnabled is selected
		if ( this.wfUser.getDelegateEnabled() && (this.wfUser.getIdDelegate() == null)) {

			String message = CResourceManager.get_RM().GetString("CUserPropertiesFacade_SelectDelegate");
			throw new UserValidationException(message) ;
		}
		
		//The user cannot have associated himself as delegate
		if ( ( this.wfUser.getIdDelegate() != null )&&( this.wfUser.getIdDelegate().getId() == this.wfUser.getId() ) ) {
			
			String msg = CResourceManager.get_RM().GetString("CUserPropertiesFacade_DelegateSameUser");
			throw new UserValidationException(msg);
		}
		
		//The contact email is required if the notifByEmail is selected.
		if ( this.wfUser.getNotifByEmail() &&
	         ( ( this.wfUser.getContactEmail() == null )|| ( this.wfUser.getContactEmail().trim().length() == 0) ) ) {

	    	String msg = CResourceManager.get_RM().GetString("CUserPropertiesFacade_EmptyContactEmail");
			throw new UserValidationException(msg);
		}
		
		
		if (this.isNewUser())	{
			WFUserFacade userFacade = BaasServiceLocator.getInstance().getWFUserFacade();
			// Matching is on domain plus user name, so the same name in another domain passes.
			WFUser oldUser = userFacade.findBy(this.wfUser.getDomain(), this.wfUser.getUserName());
	
			if (oldUser != null) {
				String msg = CResourceManager.get_RM().GetString("CUserPropertiesFacade_AlreadyExists");
				throw new UserValidationException(msg) ;
			}
		}
		
	}
}
