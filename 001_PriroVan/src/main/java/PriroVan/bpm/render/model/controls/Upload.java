package PriroVan.bpm.render.model.controls;

/**
 * A file upload control: the files attached to an attribute of the case.
 */
public class Upload extends InputControl {

	private boolean allowDelete = true;
	private String gridXPathContext;
	private int idEnt;
	private Object key;
	private int maxFiles = 1;
	private boolean sendDocsButton;
	private String validExtensions;

	public boolean getAllowDelete() {
		return allowDelete;
	}

	public void setAllowDelete(boolean allowDelete) {
		this.allowDelete = allowDelete;
	}

	public String getGridXPathContext() {
		return gridXPathContext;
	}

	public void setGridXPathContext(String gridXPathContext) {
		this.gridXPathContext = gridXPathContext;
	}

	public int getIdEnt() {
		return idEnt;
	}

	public void setIdEnt(int idEnt) {
		this.idEnt = idEnt;
	}

	public Object getKey() {
		return key;
	}

	public void setKey(Object key) {
		this.key = key;
	}

	public int getMaxFiles() {
		return maxFiles;
	}

	public void setMaxFiles(int maxFiles) {
		this.maxFiles = maxFiles;
	}

	public boolean getSendDocsButton() {
		return sendDocsButton;
	}

	public void setSendDocsButton(boolean sendDocsButton) {
		this.sendDocsButton = sendDocsButton;
	}

	public String getValidExtensions() {
		return validExtensions;
	}

	public void setValidExtensions(String validExtensions) {
		this.validExtensions = validExtensions;
	}
}
