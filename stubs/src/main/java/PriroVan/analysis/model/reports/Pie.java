/* Stand-in for the BAM analytics engine's pie chart (PriroVan.analysis.model.reports.Pie). */
package PriroVan.analysis.model.reports;

import java.util.ArrayList;
import java.util.List;

public class Pie extends Chart {

	private List<PieValue> valueList = new ArrayList<PieValue>();

	public Pie(int id, String alias, String caption) {
		super(id, alias, caption);
	}

	public List<PieValue> getValueList() {
		return valueList;
	}
}
