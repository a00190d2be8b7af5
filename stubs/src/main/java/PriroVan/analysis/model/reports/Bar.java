/* Stand-in for the BAM analytics engine's bar chart (PriroVan.analysis.model.reports.Bar). */
package PriroVan.analysis.model.reports;

public class Bar extends AbstractSeries {

	public Bar(int id, String alias, String caption, String xAxisName, String yAxisName) {
		super(id, alias, caption, xAxisName, yAxisName);
	}
}
