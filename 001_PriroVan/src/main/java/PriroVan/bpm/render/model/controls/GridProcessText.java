package PriroVan.bpm.render.model.controls;

/**
 * The title of a form that adds or edits a grid record.
 */
public class GridProcessText extends ProcessText {

	private boolean fromLabel;
	private String relationDisplayName;

	public boolean isFromLabel() {
		return fromLabel;
	}

	public void setFromLabel(boolean fromLabel) {
		this.fromLabel = fromLabel;
	}

	public String getRelationDisplayName() {
		return relationDisplayName;
	}

	public void setRelationDisplayName(String relationDisplayName) {
		this.relationDisplayName = relationDisplayName;
	}
}
