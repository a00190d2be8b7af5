/* Stand-in for the BAM analytics engine's case row of a drill-down list (PriroVan.analysis.da.query.vo.Case). */
package PriroVan.analysis.da.query.vo;

import java.io.Serializable;
import java.util.Date;

public class Case implements Serializable {

	private int idCase;
	private String wfClassDisplayName;
	private Date creationDate;
	private Date solutionDate;

	public Case(int idCase, String wfClassDisplayName, Date creationDate, Date solutionDate) {
		this.idCase = idCase;
		this.wfClassDisplayName = wfClassDisplayName;
		this.creationDate = creationDate;
		this.solutionDate = solutionDate;
	}

	public int getIdCase() {
		return idCase;
	}

	public String getWfClassDisplayName() {
		return wfClassDisplayName;
	}

	public Date getCreationDate() {
		return creationDate;
	}

	public Date getSolutionDate() {
		return solutionDate;
	}
}
