package PriroVan.bpm.render.contentmanager;

import PriroVan.bpm.render.model.controls.Page;

/**
 * Result of a content manager request that shows a form: the dialog page with the file and metadata fields.
 */
public class MetadataResponseInfo extends ResponseInfo {

	private static final long serialVersionUID = 1L;

	private Page page;
	private String validExtensions;

	public MetadataResponseInfo(Page page) {
		this.page = page;
	}

	public Page getPage() {
		return page;
	}

	public String getValidExtensions() {
		return validExtensions;
	}

	public void setValidExtensions(String validExtensions) {
		this.validExtensions = validExtensions;
	}
}
