package PriroVan.bpm.render.model.controls;

/**
 * A text shown on the form.
 */
public class Label extends SimpleControl {

	private boolean fieldAsLabel;

	public boolean getFieldAsLabel() {
		return fieldAsLabel;
	}

	public void setFieldAsLabel(boolean fieldAsLabel) {
		this.fieldAsLabel = fieldAsLabel;
	}
}
