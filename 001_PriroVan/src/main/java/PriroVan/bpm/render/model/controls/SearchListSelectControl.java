package PriroVan.bpm.render.model.controls;

/**
 * The select column of a search list dialog.
 */
public class SearchListSelectControl extends GridSelectColumn {

	private String displayAttribute;

	public String getDisplayAttribute() {
		return displayAttribute;
	}

	public void setDisplayAttribute(String displayAttribute) {
		this.displayAttribute = displayAttribute;
	}
}
