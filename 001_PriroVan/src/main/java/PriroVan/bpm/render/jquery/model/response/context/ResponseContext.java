package PriroVan.bpm.render.jquery.model.response.context;

import java.io.Serializable;

/**
 * What a rendered page was rendered for (a case work item, an entity record...).
 */
public class ResponseContext implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer idForm;

	public Integer getIdForm() {
		return idForm;
	}

	public void setIdForm(Integer idForm) {
		this.idForm = idForm;
	}
}
