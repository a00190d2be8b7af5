package PriroVan.bpm.render.integration.vo;

import java.io.Serializable;

/**
 * The comments of a case: the JSON document of its comments, keyed by the case number.
 */
public class Comment implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id;
	private String radNumber;
	private String jsonComments;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getRadNumber() {
		return radNumber;
	}

	public void setRadNumber(String radNumber) {
		this.radNumber = radNumber;
	}

	public String getJsonComments() {
		return jsonComments;
	}

	public void setJsonComments(String jsonComments) {
		this.jsonComments = jsonComments;
	}

}
