package PriroVan.bpm.render.model;

/**
 * A request made by a link button: the form to show.
 */
@SuppressWarnings("serial")
public class LinkRequestInfo extends RequestInfo {

	private int idDisplayForm;
	private boolean openAsPopUp;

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

}
