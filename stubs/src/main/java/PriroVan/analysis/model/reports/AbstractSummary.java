/* Stand-in for the BAM analytics engine's summary report (PriroVan.analysis.model.reports.AbstractSummary): figures shown as a table. */
package PriroVan.analysis.model.reports;

public abstract class AbstractSummary extends AbstractBaseReport {

	protected AbstractSummary(int id, String alias) {
		super(id, alias);
	}
}
