/* Stand-in for the engine's user group entity (PriroVan.bpm.baas.entities.BAUserGroup): a row of the store table "roles". */
package PriroVan.bpm.baas.entities;

public class BAUserGroup {

	private int idBAUserGroup;
	private String userGroupName;
	private String userGroupDisplayName;

	public BAUserGroup(int idBAUserGroup, String userGroupName, String userGroupDisplayName) {
		this.idBAUserGroup = idBAUserGroup;
		this.userGroupName = userGroupName;
		this.userGroupDisplayName = userGroupDisplayName;
	}

	public int getIdBAUserGroup() {
		return idBAUserGroup;
	}

	public String getUserGroupName() {
		return userGroupName;
	}

	public String getUserGroupDisplayName() {
		return userGroupDisplayName;
	}

	public void setUserGroupDisplayName(String userGroupDisplayName) {
		this.userGroupDisplayName = userGroupDisplayName;
	}
}
