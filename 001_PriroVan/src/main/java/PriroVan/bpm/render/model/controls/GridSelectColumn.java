package PriroVan.bpm.render.model.controls;

/**
 * The column of a search result grid that selects a record for the search control.
 */
public class GridSelectColumn extends GenericControl {

	private String displayValue;
	private Object selectedId;
	private Control sourceControl;
	private boolean virtual;

	public String getDisplayValue() {
		return displayValue;
	}

	public void setDisplayValue(String displayValue) {
		this.displayValue = displayValue;
	}

	public Object getSelectedId() {
		return selectedId;
	}

	public void setSelectedId(Object selectedId) {
		this.selectedId = selectedId;
	}

	public Control getSourceControl() {
		return sourceControl;
	}

	public void setSourceControl(Control sourceControl) {
		this.sourceControl = sourceControl;
	}

	public boolean isVirtual() {
		return virtual;
	}

	public void setVirtual(boolean virtual) {
		this.virtual = virtual;
	}
}
