package PriroVan.bpm.render.integration.vo;

/**
 * Parent case of a case, as shown in the case summary.
 */
public class ParentProcess {

	private Integer parentId;
	private String parentRadicationNumber;
	private String parentDisplayName;
	private boolean canAccesToParentProcess;
	private boolean isDelegatedCase;

	public Integer getParentId() {
		return parentId;
	}

	public void setParentId(Integer parentId) {
		this.parentId = parentId;
	}

	public String getParentRadicationNumber() {
		return parentRadicationNumber;
	}

	public void setParentRadicationNumber(String parentRadicationNumber) {
		this.parentRadicationNumber = parentRadicationNumber;
	}

	public String getParentDisplayName() {
		return parentDisplayName;
	}

	public void setParentDisplayName(String parentDisplayName) {
		this.parentDisplayName = parentDisplayName;
	}

	public boolean isCanAccesToParentProcess() {
		return canAccesToParentProcess;
	}

	public void setCanAccesToParentProcess(boolean canAccesToParentProcess) {
		this.canAccesToParentProcess = canAccesToParentProcess;
	}

	public boolean isIsDelegatedCase() {
		return isDelegatedCase;
	}

	public void setIsDelegatedCase(boolean isDelegatedCase) {
		this.isDelegatedCase = isDelegatedCase;
	}

}
