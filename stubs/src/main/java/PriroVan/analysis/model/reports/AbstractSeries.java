/* Stand-in for the BAM analytics engine's multi-series chart (PriroVan.analysis.model.reports.AbstractSeries): categories on the x axis, one value per category in each series. */
package PriroVan.analysis.model.reports;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractSeries extends Chart {

	private List<Category> categories = new ArrayList<Category>();
	private List<SerieData> series = new ArrayList<SerieData>();
	private String xAxisName;
	private String yAxisName;
	private Integer vLine;

	protected AbstractSeries(int id, String alias, String caption, String xAxisName, String yAxisName) {
		super(id, alias, caption);
		this.xAxisName = xAxisName;
		this.yAxisName = yAxisName;
	}

	public List<Category> getCategories() {
		return categories;
	}

	public void setCategories(List<Category> categories) {
		this.categories = categories;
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

	/** Position of the category where a marker line is drawn (e.g. the expected duration), or null. */
	public Integer getVLine() {
		return vLine;
	}

	public void setVLine(Integer vLine) {
		this.vLine = vLine;
	}
}
