package PriroVan.bpm.render.jquery.view;

import PriroVan.bpm.render.jquery.model.controls.BasicControl;
import PriroVan.bpm.render.jquery.model.controls.RenderControl;
import PriroVan.bpm.render.jquery.model.response.context.ResponseContext;
import PriroVan.bpm.render.view.html.ControlNotFoundException;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A page rendered for the jQuery client, kept in the session under its id: its controls
 * (by id and by xpath), what it was rendered for, the values its controls keep between
 * requests, and the page it was opened from.
 */
public class PageCache implements Serializable {

	private static final long serialVersionUID = 1L;

	private final int id;
	private PageCache parentPageCache;
	private ResponseContext context;
	private final HashMap<String, Object> contextValues = new HashMap<String, Object>();
	private final Map<String, RenderControl> controlsById = new LinkedHashMap<String, RenderControl>();
	private final Map<String, RenderControl> controlsByXPath = new LinkedHashMap<String, RenderControl>();

	public PageCache(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public PageCache getParentPageCache() {
		return parentPageCache;
	}

	public void setParentPageCache(PageCache parentPageCache) {
		this.parentPageCache = parentPageCache;
	}

	public ResponseContext getContext() {
		return context;
	}

	public void setContext(ResponseContext context) {
		this.context = context;
	}

	/**
	 * @return the values kept for the controls of the page (search forms, uploaded files...)
	 */
	public HashMap<String, Object> getContextValues() {
		return contextValues;
	}

	/**
	 * Adds a control (and its children) to the page.
	 * @param control the control
	 */
	public void addControl(RenderControl control) {
		controlsById.put(control.getId(), control);
		if (control instanceof BasicControl && ((BasicControl) control).getXPath() != null) {
			controlsByXPath.put(((BasicControl) control).getXPath(), control);
		}
		for (RenderControl child : control.getChildren()) {
			addControl(child);
		}
	}

	public Map<String, RenderControl> getControls() {
		return controlsById;
	}

	/**
	 * @param id control id (idRender)
	 * @return the control, or null
	 */
	public RenderControl getControlById(String id) {
		return controlsById.get(id);
	}

	/**
	 * @param xpath xpath the control is bound to
	 * @return the control
	 * @throws ControlNotFoundException when the page has no control on the xpath
	 */
	public RenderControl getControlByXPath(String xpath) throws ControlNotFoundException {
		RenderControl control = controlsByXPath.get(xpath);
		if (control == null) {
			throw new ControlNotFoundException("xpath: " + xpath);
		}
		return control;
	}
}
