package PriroVan.bpm.render.model.controls;

/**
 * A field of a query form on data of the case itself (case number, dates, state...)
 * rather than on an attribute; it wraps the control that shows it.
 */
public class InternalField extends SimpleControl {

	private GenericControl internalControl;
	private InternalFieldType type;

	/**
	 * The case data an internal field searches on.
	 */
	public enum InternalFieldType {
		RADNUMBER, CREATIONDATE, SOLUTIONDATE, CLOSEDATE, PROCESSSTATE, PROCESS, TASK, USERS
	}

	public GenericControl getInternalControl() {
		return internalControl;
	}

	public void setInternalControl(GenericControl internalControl) {
		this.internalControl = internalControl;
	}

	public InternalFieldType getType() {
		return type;
	}

	public void setType(InternalFieldType type) {
		this.type = type;
	}
}
