package PriroVan.bpm.render.model.controls;

/**
 * A control that holds other controls (pages, forms, groups, tabs, dialogs, grids).
 */
public abstract class ContainerControl extends Control {

	private ControlCollection controls = new ControlCollection();
	private Integer columnCounter = 0;
	private boolean summary;

	/**
	 * Adds a control at the end of this container.
	 */
	public void addControl(GenericControl control) {
		controls.add(control);
		control.setParentControl(this);
	}

	public ControlCollection getControls() {
		return controls;
	}

	public Integer getColumnCounter() {
		return columnCounter;
	}

	public void setColumnCounter(Integer columnCounter) {
		this.columnCounter = columnCounter;
	}

	public boolean isSummary() {
		return summary;
	}

	public void setSummary(boolean summary) {
		this.summary = summary;
	}
}
