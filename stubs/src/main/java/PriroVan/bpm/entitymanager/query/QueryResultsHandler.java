/* Stand-in for the entity manager's paged result (QueryResultsHandler): rows of cells, split in pages. */
package PriroVan.bpm.entitymanager.query;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QueryResultsHandler implements Serializable {

	private static final long serialVersionUID = 1L;

	private final List<List<Object>> rows;
	private final int pageSize;
	private int currentPage = 1;

	public QueryResultsHandler(List<List<Object>> rows, int pageSize) {
		this.rows = rows;
		this.pageSize = pageSize > 0 ? pageSize : Math.max(rows.size(), 1);
	}

	/** Moves to the page; false (staying where it was) when there is no such page. */
	public boolean setPagePM(int page) {
		if (page < 1 || page > getMaxPages()) {
			return false;
		}
		currentPage = page;
		return true;
	}

	/** The rows of the current page. */
	public List<List<Object>> getCurrentPage() {
		int from = (currentPage - 1) * pageSize;
		return new ArrayList<List<Object>>(rows.subList(Math.min(from, rows.size()), Math.min(from + pageSize, rows.size())));
	}

	public int getCurrentPageNumber() {
		return currentPage;
	}

	/** The number of pages (at least one). */
	public int getMaxPages() {
		return Math.max(1, (rows.size() + pageSize - 1) / pageSize);
	}

	/** The number of rows. */
	public int getCount() {
		return rows.size();
	}
}
