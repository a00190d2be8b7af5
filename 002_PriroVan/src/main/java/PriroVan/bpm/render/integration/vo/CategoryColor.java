package PriroVan.bpm.render.integration.vo;

import java.io.Serializable;

/**
 * A color category users give to case comments.
 */
public class CategoryColor implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id;
	private String categoryName;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

}
