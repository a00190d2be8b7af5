package PriroVan.bpm.render.view.xml;

import PriroVan.bpm.render.model.controls.Page;
import PriroVan.bpm.render.view.ControlRender;
import PriroVan.bpm.render.view.RenderContext;
import PriroVan.bpm.render.view.XMLRenderContext;

import java.util.ArrayList;

/**
 * The Class XMLPage.
 * 
 */
public class XMLPage extends XMLControl implements XMLControlContainer {
	/**
	 * Instantiates a new xML page.
	 * 
	 * @param page
	 *          the page
	 */
	public XMLPage(Page page) {
		super(page);
	}

	/** The m_controls. */
	private ArrayList m_controls = new ArrayList();

	/**
	 * Adds the control.
	 * 
	 * @param control the control
	 */
	@SuppressWarnings("unchecked")
	public void addControl(ControlRender control) {
		((XMLControl) control).setParentPage(this);
		// Every added render must be an XMLControl, because it is given this page as its parent.
		// Insertion order is render order.
		m_controls.add(control);
	}

	/**
	 * Gets the page.
	 * 
	 * @return the page
	 */
	public Page getPage() {
		return (Page) getControl();
	}

	/**
	 * Gets the controls.
	 * 
	 * @return the controls
	 */
	public ArrayList<ControlRender> getControls() {
		// Returns the live list, so changes made through it affect rendering.
		return m_controls;
	}

	/**
	 * Sets the controls.
	 * 
	 * @param controls
	 *          the new controls
	 */
	public void setControls(ArrayList controls) {
		// Replaces the list without setting this page as the parent of its items.
		m_controls = controls;
	}

	/**
	 * Render.
	 * 
	 * @param context
	 *          the render context
	 */
	@Override
	public void render(RenderContext context) {
		XMLRenderContext renderContext = (XMLRenderContext) context;
		// The page writes the root PriroVanResponse element with no attributes of its own, then
		// its children in the order they were added.
		renderContext.startElement("PriroVanResponse");
		for (ControlRender control : getControls()) {
			control.render(context);
		}
		renderContext.endElement();
	}

}
