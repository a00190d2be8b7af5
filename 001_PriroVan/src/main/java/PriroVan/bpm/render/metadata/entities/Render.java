package PriroVan.bpm.render.metadata.entities;

import java.io.Serializable;

/**
 * A control of a form in the render catalog (a "render"): its id, the form it is on, its xpath and,
 * for a grid or a list, the relation (fact) it shows.
 */
@SuppressWarnings("serial")
public class Render implements Serializable {

	private int idRender;
	private int idForm;
	private String xpath;
	private Fact idFact;

	public int getIdRender() {
		return idRender;
	}

	public void setIdRender(int idRender) {
		this.idRender = idRender;
	}

	public int getIdForm() {
		return idForm;
	}

	public void setIdForm(int idForm) {
		this.idForm = idForm;
	}

	public String getXpath() {
		return xpath;
	}

	public void setXpath(String xpath) {
		this.xpath = xpath;
	}

	public Fact getIdFact() {
		return idFact;
	}

	public void setIdFact(Fact idFact) {
		this.idFact = idFact;
	}
}
