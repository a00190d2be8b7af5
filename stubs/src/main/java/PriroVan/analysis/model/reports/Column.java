/* Stand-in for the BAM analytics engine's column chart (PriroVan.analysis.model.reports.Column). */
package PriroVan.analysis.model.reports;

public class Column extends AbstractSeries {

	public Column(int id, String alias, String caption, String xAxisName, String yAxisName) {
		super(id, alias, caption, xAxisName, yAxisName);
	}
}
