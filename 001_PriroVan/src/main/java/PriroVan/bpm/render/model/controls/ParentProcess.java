package PriroVan.bpm.render.model.controls;

/**
 * The link to the parent case of a sub-process.
 */
public class ParentProcess extends ProcessControl {

	private int parentId;
	private String parentDisplayName;
	private boolean insideCaseSummary;

	public int getParentId() {
		return parentId;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
	}

	public String getParentDisplayName() {
		return parentDisplayName;
	}

	public void setParentDisplayName(String parentDisplayName) {
		this.parentDisplayName = parentDisplayName;
	}

	public boolean isInsideCaseSummary() {
		return insideCaseSummary;
	}

	public void setInsideCaseSummary(boolean insideCaseSummary) {
		this.insideCaseSummary = insideCaseSummary;
	}
}
