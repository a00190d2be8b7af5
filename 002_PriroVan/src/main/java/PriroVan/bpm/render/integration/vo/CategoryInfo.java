package PriroVan.bpm.render.integration.vo;

import java.io.Serializable;
import java.util.List;

/**
 * A process category (or a process directly under a category) with its sub categories; ordered by display name.
 */
public class CategoryInfo implements Serializable, Comparable<CategoryInfo> {

	private static final long serialVersionUID = 1L;

	private Integer idCategory;
	private String displayName;
	private String description;
	private Boolean isWFClass;
	private List<CategoryInfo> categoryInfos;

	public Integer getIdCategory() {
		return idCategory;
	}

	public void setIdCategory(Integer idCategory) {
		this.idCategory = idCategory;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Boolean getIsWFClass() {
		return isWFClass;
	}

	public void setIsWFClass(Boolean isWFClass) {
		this.isWFClass = isWFClass;
	}

	public List<CategoryInfo> getCategoryInfos() {
		return categoryInfos;
	}

	public void setCategoryInfos(List<CategoryInfo> categoryInfos) {
		this.categoryInfos = categoryInfos;
	}

	@Override
	public int compareTo(CategoryInfo other) {
		return String.valueOf(displayName).compareToIgnoreCase(String.valueOf(other.displayName));
	}

}
