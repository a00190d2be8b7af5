/* Stand-in for the BAM analytics engine's chart report (PriroVan.analysis.model.reports.Chart). */
package PriroVan.analysis.model.reports;

public abstract class Chart extends AbstractBaseReport {

	private String caption;

	protected Chart(int id, String alias, String caption) {
		super(id, alias);
		this.caption = caption;
	}

	public String getCaption() {
		return caption;
	}
}
