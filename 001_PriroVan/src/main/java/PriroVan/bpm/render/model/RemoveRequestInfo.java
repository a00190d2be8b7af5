package PriroVan.bpm.render.model;

/**
 * A request to remove a grid record.
 */
@SuppressWarnings("serial")
public class RemoveRequestInfo extends RequestInfo {

	private String xpathToDelete;

	public String getXpathToDelete() {
		return xpathToDelete;
	}

	public void setXpathToDelete(String xpathToDelete) {
		this.xpathToDelete = xpathToDelete;
	}

}
