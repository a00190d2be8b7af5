/* Stand-in for the entity manager's organization entity (PriroVan.EntityManager.Entities.ORG): an organization a user belongs to. */
package PriroVan.EntityManager.Entities;

public class ORG extends BaseEntity {

	private static final long serialVersionUID = 1L;

	public ORG() {
		super();
	}

	public String getOrgName() {
		return (String) getXPath("orgName");
	}

	public void setOrgName(String orgName) {
		setXPath("orgName", orgName);
	}
}
