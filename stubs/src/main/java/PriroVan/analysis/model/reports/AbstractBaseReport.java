/* Stand-in for the BAM analytics engine's report base (PriroVan.analysis.model.reports.AbstractBaseReport): every report carries the id and the name (alias) of its ReportQueryType. */
package PriroVan.analysis.model.reports;

import java.io.Serializable;

public abstract class AbstractBaseReport implements Serializable {

	private int id;
	private String alias;

	protected AbstractBaseReport(int id, String alias) {
		this.id = id;
		this.alias = alias;
	}

	public int getId() {
		return id;
	}

	/** The name of the report's ReportQueryType. */
	public String getAlias() {
		return alias;
	}
}
