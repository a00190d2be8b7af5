/* Stand-in for the BAM analytics engine's plugin (table) report with series (PriroVan.analysis.model.reports.plugins.Serie). */
package PriroVan.analysis.model.reports.plugins;

import PriroVan.analysis.model.reports.AbstractBaseReport;
import PriroVan.analysis.model.reports.Category;
import PriroVan.analysis.model.reports.SerieData;

import java.util.ArrayList;
import java.util.List;

public abstract class Serie extends AbstractBaseReport {

	private List<Category> categories = new ArrayList<Category>();
	private List<SerieData> series = new ArrayList<SerieData>();
	private String xAxisName;
	private String yAxisName;

	protected Serie(int id, String alias, String xAxisName, String yAxisName) {
		super(id, alias);
		this.xAxisName = xAxisName;
		this.yAxisName = yAxisName;
	}

	public List<Category> getCategories() {
		return categories;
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
