package PriroVan.bpm.render.jquery.model.controls;

import java.util.ArrayList;
import java.util.List;

/**
 * A search form: the criteria controls the user fills and the result columns of the
 * entity it searches.
 */
public class SearchFormControl extends BasicControl {

	private static final long serialVersionUID = 1L;

	private final List<BasicControl> criteria = new ArrayList<BasicControl>();
	private final List<BasicControl> results = new ArrayList<BasicControl>();

	public SearchFormControl(String id) {
		super(id, "searchForm");
	}

	public List<BasicControl> getCriteria() {
		return criteria;
	}

	/**
	 * @return the result columns (each with its xpath property)
	 */
	public List<BasicControl> getResults() {
		return results;
	}
}
