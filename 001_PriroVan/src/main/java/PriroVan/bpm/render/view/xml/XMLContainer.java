/*
 * Base renderer for XML containers. It keeps a list of child renderers and opens an element chosen
 * by the model type: Form with RenderId, Editable and an optional ConfirmationRequired, or Group
 * or Tab for a Container. It then writes DisplayName for a ContainerControl, renders each child in
 * insertion order and calls endElement. Children must be added through addControl or setControls
 * before render runs.
 */
package PriroVan.bpm.render.view.xml;

import PriroVan.bpm.render.model.controls.Container;
import PriroVan.bpm.render.model.controls.ContainerControl;
import PriroVan.bpm.render.model.controls.Form;
import PriroVan.bpm.render.model.controls.GenericControl;
import PriroVan.bpm.render.view.ControlRender;
import PriroVan.bpm.render.view.RenderContext;
import PriroVan.bpm.render.view.XMLRenderContext;

import java.util.ArrayList;

/**
 * Controls to render to xml
 */
public abstract class XMLContainer extends XMLControl implements XMLControlContainer {
	
	private ArrayList m_controls;
	
	public XMLContainer (GenericControl control){
		super(control);
		m_controls = new ArrayList();
	}
	
	public ArrayList<ControlRender> getControls(){
		return m_controls;
	}
	
	/**
	 * Replaces the list reference itself, so later addControl calls add to the caller's list.
	 */
	public void setControls(ArrayList controls)
	{
		m_controls = controls;
	}
	
	public void addControl(ControlRender control)
	{
		// Any renderer that is not an XMLControl fails here with ClassCastException.
		m_controls.add((XMLControl)control);
	}
	
	@Override
	public void render(RenderContext context) {
		XMLRenderContext renderContext = (XMLRenderContext)context;
		GenericControl control = getControl();
		
		if(control instanceof Form)
		{
            Form form = (Form)control;
            renderContext.startElement("Form");
            renderContext.writeAttribute("RenderId", String.valueOf(form.getId()));
            renderContext.writeAttribute("Editable", String.valueOf(form.getEditable()));
            // ConfirmationRequired is written only when true; when it is absent, no confirmation
            // is required.
            if(form.isConfirmationRequired()){
            	renderContext.writeAttribute("ConfirmationRequired", String.valueOf(form.isConfirmationRequired()));
            }
        }else if(control instanceof Container){ 
			Container container = (Container)control;
			
			switch (container.getContainerType()){
				case GROUP:
					renderContext.startElement("Group");
					break;
				case TAB:
					renderContext.startElement("Tab");
					break;
				// Other container types open no element here.
				default:
					break;
			}
		}
		
		// DisplayName is written before any child renders, so it lands on the container's own
		// element.
		if(control instanceof ContainerControl)
			renderContext.writeAttribute("DisplayName", ((ContainerControl)control).getDisplayName());

		//Render the controls
		for(ControlRender innerControl : getControls()){
			innerControl.render(context);
		}
		
		// endElement runs after every child, so child elements nest inside the container's
		// element.
		renderContext.endElement();
	}
}
