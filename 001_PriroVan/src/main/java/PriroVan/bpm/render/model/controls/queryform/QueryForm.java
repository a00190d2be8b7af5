package PriroVan.bpm.render.model.controls.queryform;

import PriroVan.bpm.defs.EntType;
import PriroVan.bpm.render.model.controls.Form;

/**
 * The form of a query: on cases of an application, or on records of an entity.
 */
public class QueryForm extends Form {

	private EntType entType = EntType.APPLICATION;
	private int idEntity;
	private boolean qfAllAppsSearch;
	private boolean qfSearchAllUsers;

	public EntType getEntType() {
		return entType;
	}

	public void setEntType(EntType entType) {
		this.entType = entType;
	}

	public int getIdEntity() {
		return idEntity;
	}

	public void setIdEntity(int idEntity) {
		this.idEntity = idEntity;
	}

	public boolean isQfAllAppsSearch() {
		return qfAllAppsSearch;
	}

	public void setQfAllAppsSearch(boolean qfAllAppsSearch) {
		this.qfAllAppsSearch = qfAllAppsSearch;
	}

	public boolean isQfSearchAllUsers() {
		return qfSearchAllUsers;
	}

	public void setQfSearchAllUsers(boolean qfSearchAllUsers) {
		this.qfSearchAllUsers = qfSearchAllUsers;
	}
}
