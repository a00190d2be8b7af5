/* Stand-in for the BAM analytics engine's line chart (PriroVan.analysis.model.reports.Line). */
package PriroVan.analysis.model.reports;

public class Line extends AbstractSeries {

	public Line(int id, String alias, String caption, String xAxisName, String yAxisName) {
		super(id, alias, caption, xAxisName, yAxisName);
	}
}
