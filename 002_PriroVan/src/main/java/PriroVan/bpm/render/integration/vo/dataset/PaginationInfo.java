package PriroVan.bpm.render.integration.vo.dataset;

/**
 * Paging of a list: page asked (1 based), page size, total records and the largest id seen.
 */
public class PaginationInfo {

	private Integer actualPage;
	private Integer pageSize;
	private Integer maxId;
	private Integer totalRecords = 0;

	/**
	 * @param actualPage page asked, 1 based (null: first)
	 * @param pageSize records a page (null or 0: all in one page)
	 * @param maxId largest id seen
	 */
	public PaginationInfo(Integer actualPage, Integer pageSize, Integer maxId) {
		this.actualPage = actualPage == null || actualPage < 1 ? 1 : actualPage;
		this.pageSize = pageSize;
		this.maxId = maxId;
	}

	public Integer getActualPage() {
		return actualPage;
	}

	public void setActualPage(Integer actualPage) {
		this.actualPage = actualPage;
	}

	public Integer getPageSize() {
		return pageSize;
	}

	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}

	public Integer getMaxId() {
		return maxId;
	}

	public void setMaxId(Integer maxId) {
		this.maxId = maxId;
	}

	public Integer getTotalRecords() {
		return totalRecords;
	}

	public void setTotalRecords(Integer totalRecords) {
		this.totalRecords = totalRecords;
	}

	/**
	 * @return number of pages of the records
	 */
	public Integer getTotalPages() {
		int size = getEffectivePageSize();
		return size == 0 ? 0 : (totalRecords + size - 1) / size;
	}

	/**
	 * Index in the whole list of the i-th record of the actual page.
	 * @param i position in the page
	 * @return index in the list
	 */
	public int currentIndex(int i) {
		return (actualPage - 1) * getEffectivePageSize() + i;
	}

	/**
	 * Whether the page has an i-th record.
	 * @param i position in the page
	 * @return true if there is such a record
	 */
	public boolean hasRecords(int i) {
		return i < getEffectivePageSize() && currentIndex(i) < totalRecords;
	}

	private int getEffectivePageSize() {
		return pageSize == null || pageSize <= 0 ? totalRecords : pageSize;
	}

}
