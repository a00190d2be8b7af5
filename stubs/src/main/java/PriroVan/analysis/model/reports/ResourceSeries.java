/* Stand-in for the BAM analytics engine's resource monitor report (PriroVan.analysis.model.reports.ResourceSeries): open work items by user and task, one row of values per series. */
package PriroVan.analysis.model.reports;

import java.util.ArrayList;
import java.util.List;

public class ResourceSeries extends AbstractBaseReport {

	private List<SerieData> series = new ArrayList<SerieData>();
	private String xAxisName;
	private String yAxisName;

	public ResourceSeries(int id, String alias, String xAxisName, String yAxisName) {
		super(id, alias);
		this.xAxisName = xAxisName;
		this.yAxisName = yAxisName;
	}

	public List<SerieData> getSeries() {
		return series;
	}

	public String getXAxisName() {
		return xAxisName;
	}

	public String getYAxisName() {
		return yAxisName;
	}
}
