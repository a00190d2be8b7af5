/* Stand-in for the BAM analytics engine's column plugin report (PriroVan.analysis.model.reports.plugins.Column): one value per series; correlation is the total it relates to, -1 for none. */
package PriroVan.analysis.model.reports.plugins;

public class Column extends Serie {

	private int correlation;

	public Column(int id, String alias, String xAxisName, String yAxisName, int correlation) {
		super(id, alias, xAxisName, yAxisName);
		this.correlation = correlation;
	}

	public int getCorrelation() {
		return correlation;
	}
}
