package PriroVan.bpm.render.model.controls;

/**
 * A link: to a URL (its value or default value) or to another form of the data (its display form).
 */
public class Link extends SimpleControl {

	private int idDisplayForm;
	private boolean openAsPopUp;
	private int popupHeight;
	private int popupWidth;
	private Object defaultValue;

	public int getIdDisplayForm() {
		return idDisplayForm;
	}

	public void setIdDisplayForm(int idDisplayForm) {
		this.idDisplayForm = idDisplayForm;
	}

	public boolean getOpenAsPopUp() {
		return openAsPopUp;
	}

	public void setOpenAsPopUp(boolean openAsPopUp) {
		this.openAsPopUp = openAsPopUp;
	}

	public int getPopupHeight() {
		return popupHeight;
	}

	public void setPopupHeight(int popupHeight) {
		this.popupHeight = popupHeight;
	}

	public int getPopupWidth() {
		return popupWidth;
	}

	public void setPopupWidth(int popupWidth) {
		this.popupWidth = popupWidth;
	}

	public Object getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(Object defaultValue) {
		this.defaultValue = defaultValue;
	}
}
