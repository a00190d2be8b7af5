/*
 * Stand-in for the entity manager's user entity (PriroVan.EntityManager.Entities.WFUSER): the system
 * entity of the work portal's users, with the typed properties the user administration binds to.
 */
package PriroVan.EntityManager.Entities;

import java.util.List;

public class WFUSER extends BaseEntity {

	private static final long serialVersionUID = 1L;

	public WFUSER() {
		super();
	}

	public String getUserName() {
		return (String) getXPath("userName");
	}

	public void setUserName(String userName) {
		setXPath("userName", userName);
	}

	public String getFullName() {
		return (String) getXPath("fullName");
	}

	public void setFullName(String fullName) {
		setXPath("fullName", fullName);
	}

	public String getDomain() {
		return (String) getXPath("domain");
	}

	public void setDomain(String domain) {
		setXPath("domain", domain);
	}

	public String getContactEmail() {
		return (String) getXPath("contactEmail");
	}

	public void setContactEmail(String contactEmail) {
		setXPath("contactEmail", contactEmail);
	}

	public boolean getNotifByEmail() {
		return Boolean.TRUE.equals(getXPath("notifByEmail"));
	}

	public void setNotifByEmail(boolean notifByEmail) {
		setXPath("notifByEmail", notifByEmail);
	}

	public boolean getDelegateEnabled() {
		return Boolean.TRUE.equals(getXPath("delegateEnabled"));
	}

	public void setDelegateEnabled(boolean delegateEnabled) {
		setXPath("delegateEnabled", delegateEnabled);
	}

	/** The user who receives this user's work while delegation is on. */
	public WFUSER getIdDelegate() {
		return (WFUSER) getXPath("idDelegate");
	}

	public void setIdDelegate(WFUSER delegate) {
		setXPath("idDelegate", delegate);
	}

	public WFUSER getIdBossUser() {
		return (WFUSER) getXPath("idBossUser");
	}

	public void setIdBossUser(WFUSER boss) {
		setXPath("idBossUser", boss);
	}

	@SuppressWarnings("unchecked")
	public List<ORG> getOrganizations() {
		return (List<ORG>) getXPath("organizations");
	}

	public void setOrganizations(List<ORG> organizations) {
		setXPath("organizations", organizations);
	}
}
