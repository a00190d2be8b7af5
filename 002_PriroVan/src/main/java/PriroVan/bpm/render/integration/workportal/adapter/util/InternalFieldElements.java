package PriroVan.bpm.render.integration.workportal.adapter.util;

/**
 * Internal (case) fields of the work portal queries: prefixes and internal attribute names.
 */
public enum InternalFieldElements {

	CREATIONDATE("CreationDate"),
	CREATORFULLNAME("CreatorFullName"),
	CREATORLOGINNAME("CreatorLoginName"),
	CREATORPOSITION("CreatorPosition"),
	EXPIRYDATE("ExpiryDate"),
	IDAPPLICATION("idApplication"),
	IDCASE("idCase"),
	IDCATEGORY("idCategory"),
	IDCREATOR("idCreator"),
	IDTASK("idTask"),
	IDUSER("idUser"),
	IDWFCLASS("idWFClass"),
	PFXINTERNAL("I_"),
	PFXINTERNALSORT("I_SORT_"),
	PFXSORT("SORT_"),
	RADNUMBER("RadNumber"),
	SOLUTIONDATE("SolutionDate"),
	TASKCREATIONDATE("TaskCreationDate"),
	USERFULLNAME("UserFullName"),
	USERLOCATION("UserLocation"),
	USERLOGINNAME("UserLoginName"),
	USERPOSITION("UserPosition"),
	_EXPIRYDATE("wiEstimatedSolutionDate");

	private final String value;

	private InternalFieldElements(String value) {
		this.value = value;
	}

	/**
	 * @return the JSON key name
	 */
	public String getValue() {
		return value;
	}
}

