package PriroVan.bpm.render.integration.vo.dataset;

import java.util.Map;

/**
 * A row (case) of a case query result: the values of the columns by column order.
 */
public class CaseDataInfo {

	private Integer idCase;
	private Map<Integer, Object> objects;
	private String taskState;
	private Integer currentPage;
	private Integer totalPages;
	private Boolean isAborted;
	private Boolean isOpen;
	private Boolean isFavorite;
	private String guidFavorite;

	public CaseDataInfo(Integer idCase, Map<Integer, Object> objects) {
		this.idCase = idCase;
		this.objects = objects;
	}

	public Integer getIdCase() {
		return idCase;
	}

	public void setIdCase(Integer idCase) {
		this.idCase = idCase;
	}

	public Map<Integer, Object> getObjects() {
		return objects;
	}

	public void setObjects(Map<Integer, Object> objects) {
		this.objects = objects;
	}

	public String getTaskState() {
		return taskState;
	}

	public void setTaskState(String taskState) {
		this.taskState = taskState;
	}

	public Integer getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(Integer currentPage) {
		this.currentPage = currentPage;
	}

	public Integer getTotalPages() {
		return totalPages;
	}

	public void setTotalPages(Integer totalPages) {
		this.totalPages = totalPages;
	}

	public Boolean getIsAborted() {
		return isAborted;
	}

	public void setIsAborted(Boolean isAborted) {
		this.isAborted = isAborted;
	}

	public Boolean getIsOpen() {
		return isOpen;
	}

	public void setIsOpen(Boolean isOpen) {
		this.isOpen = isOpen;
	}

	public Boolean getIsFavorite() {
		return isFavorite;
	}

	public void setIsFavorite(Boolean isFavorite) {
		this.isFavorite = isFavorite;
	}

	public String getGuidFavorite() {
		return guidFavorite;
	}

	public void setGuidFavorite(String guidFavorite) {
		this.guidFavorite = guidFavorite;
	}

}
