package PriroVan.bpm.render.model.controls;

import PriroVan.bpm.defs.Messages;
import java.util.ArrayList;

/**
 * The page the render draws: the form displayed (with the controls around it) for a case,
 * work item or entity, and the messages to show above it.
 */
public class Page extends ContainerControl {

	private Form displayForm;
	private Form pageForm;
	private String xPath;
	private int idCase;
	private Integer idWorkitem;
	private String pageCaption;
	private ArrayList<Messages> messages = new ArrayList<Messages>();

	/**
	 * Puts a form in the page in place of the one displayed (e.g. the form of a grid record
	 * on the cached parent page). The form becomes the display form and the page form.
	 */
	public void setForm(Form form) {
		int index = displayForm == null ? -1 : getControls().indexOf(displayForm);
		if (index >= 0)
			getControls().set(index, form);
		else
			getControls().add(form);
		form.setParentControl(this);
		displayForm = form;
		pageForm = form;
	}

	/**
	 * The form of the page: the one set for it, else the one displayed.
	 */
	public Form getPageForm() {
		return pageForm != null ? pageForm : displayForm;
	}

	/**
	 * Whether the user must confirm before the form is submitted (then the fields are not validated first).
	 */
	public boolean isUserConfirmationRequired() {
		return displayForm != null && displayForm.isConfirmationRequired();
	}

	public Form getDisplayForm() {
		return displayForm;
	}

	public void setDisplayForm(Form displayForm) {
		this.displayForm = displayForm;
	}

	public void setPageForm(Form pageForm) {
		this.pageForm = pageForm;
	}

	public String getXPath() {
		return xPath;
	}

	public void setXPath(String xPath) {
		this.xPath = xPath;
	}

	public int getIdCase() {
		return idCase;
	}

	public void setIdCase(int idCase) {
		this.idCase = idCase;
	}

	public Integer getIdWorkitem() {
		return idWorkitem;
	}

	public void setIdWorkitem(Integer idWorkitem) {
		this.idWorkitem = idWorkitem;
	}

	public String getPageCaption() {
		return pageCaption;
	}

	public void setPageCaption(String pageCaption) {
		this.pageCaption = pageCaption;
	}

	public ArrayList<Messages> getMessages() {
		return messages;
	}

	public void setMessages(ArrayList<Messages> messages) {
		this.messages = messages;
	}
}
