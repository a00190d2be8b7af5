package PriroVan.bpm.render.model.controls;

/**
 * A join search whose records are searched in a dialog; shows the display attribute of the picked record.
 */
public class JoinSearchDialog extends InputControl implements SearchControl {

	private boolean allowResetValue;
	private boolean autoSelect;
	private boolean readOnly;
	private int allowNewForm;
	private String displayAttrib;
	private int displayDataType;
	private int displayMaxLength;
	private Object displayValue;
	private int idDisplayForm;
	private int idRelatedEntity;

	public boolean getAllowResetValue() {
		return allowResetValue;
	}

	public void setAllowResetValue(boolean allowResetValue) {
		this.allowResetValue = allowResetValue;
	}

	public boolean getAutoSelect() {
		return autoSelect;
	}

	public void setAutoSelect(boolean autoSelect) {
		this.autoSelect = autoSelect;
	}

	public boolean getReadOnly() {
		return readOnly;
	}

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	public int getAllowNewForm() {
		return allowNewForm;
	}

	public void setAllowNewForm(int allowNewForm) {
		this.allowNewForm = allowNewForm;
	}

	public String getDisplayAttrib() {
		return displayAttrib;
	}

	public void setDisplayAttrib(String displayAttrib) {
		this.displayAttrib = displayAttrib;
	}

	public int getDisplayDataType() {
		return displayDataType;
	}

	public void setDisplayDataType(int displayDataType) {
		this.displayDataType = displayDataType;
	}

	public int getDisplayMaxLength() {
		return displayMaxLength;
	}

	public void setDisplayMaxLength(int displayMaxLength) {
		this.displayMaxLength = displayMaxLength;
	}

	public Object getDisplayValue() {
		return displayValue;
	}

	public void setDisplayValue(Object displayValue) {
		this.displayValue = displayValue;
	}

	public int getIdDisplayForm() {
		return idDisplayForm;
	}

	public void setIdDisplayForm(int idDisplayForm) {
		this.idDisplayForm = idDisplayForm;
	}

	public int getIdRelatedEntity() {
		return idRelatedEntity;
	}

	public void setIdRelatedEntity(int idRelatedEntity) {
		this.idRelatedEntity = idRelatedEntity;
	}
}
