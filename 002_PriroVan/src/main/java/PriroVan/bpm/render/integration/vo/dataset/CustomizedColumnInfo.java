package PriroVan.bpm.render.integration.vo.dataset;

/**
 * A customized column of a process list: an xpath of the case data or an internal case column.
 */
public class CustomizedColumnInfo {

	private String displayName;
	private String xpath;
	private boolean internal;
	private InternalColumn internalColumn;

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getXpath() {
		return xpath;
	}

	public void setXpath(String xpath) {
		this.xpath = xpath;
	}

	public boolean isInternal() {
		return internal;
	}

	public void setInternal(boolean internal) {
		this.internal = internal;
	}

	public InternalColumn getInternalColumn() {
		return internalColumn;
	}

	public void setInternalColumn(InternalColumn internalColumn) {
		this.internalColumn = internalColumn;
	}

	/**
	 * Internal case columns a customized column can show.
	 */
	public enum InternalColumn {
		IDCASE,
		RADNUMBER,
		CREATIONDATE,
		SOLUTIONDATE,
		PROCESS,
		CURRENTTASK
	}

}
