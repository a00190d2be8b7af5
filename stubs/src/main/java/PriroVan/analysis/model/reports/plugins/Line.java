/* Stand-in for the BAM analytics engine's trend plugin report (PriroVan.analysis.model.reports.plugins.Line): a value per date in each series. */
package PriroVan.analysis.model.reports.plugins;

public class Line extends Serie {

	public Line(int id, String alias, String xAxisName, String yAxisName) {
		super(id, alias, xAxisName, yAxisName);
	}
}
