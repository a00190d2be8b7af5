/* Stand-in for the BAM analytics engine's area chart (PriroVan.analysis.model.reports.Area). */
package PriroVan.analysis.model.reports;

public class Area extends AbstractSeries {

	public Area(int id, String alias, String caption, String xAxisName, String yAxisName) {
		super(id, alias, caption, xAxisName, yAxisName);
	}
}
