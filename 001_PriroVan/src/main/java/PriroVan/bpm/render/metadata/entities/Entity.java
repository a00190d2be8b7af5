package PriroVan.bpm.render.metadata.entities;

import java.io.Serializable;

/**
 * An entity of the catalog as the render sees it: its id, names and the form that edits its records.
 */
@SuppressWarnings("serial")
public class Entity implements Serializable {

	private int idEnt;
	private String entName;
	private String entDisplayName;
	private Form idEditForm;

	public int getIdEnt() {
		return idEnt;
	}

	public void setIdEnt(int idEnt) {
		this.idEnt = idEnt;
	}

	public String getEntName() {
		return entName;
	}

	public void setEntName(String entName) {
		this.entName = entName;
	}

	public String getEntDisplayName() {
		return entDisplayName;
	}

	public void setEntDisplayName(String entDisplayName) {
		this.entDisplayName = entDisplayName;
	}

	/**
	 * @return the form that edits a record of the entity (null when it has none)
	 */
	public Form getIdEditForm() {
		return idEditForm;
	}

	public void setIdEditForm(Form idEditForm) {
		this.idEditForm = idEditForm;
	}
}
