package PriroVan.bpm.render.view;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.defs.ContainerType;
import PriroVan.bpm.render.model.controls.Container;
import PriroVan.bpm.render.model.controls.ContainerControl;
import PriroVan.bpm.render.model.controls.Form;
import PriroVan.bpm.render.model.controls.GenericControl;
import PriroVan.bpm.render.model.controls.QueryPage;
import PriroVan.bpm.render.view.html.HTMLAsyncProcessingControl;
import PriroVan.bpm.render.view.html.HTMLControlContainer;
import PriroVan.bpm.render.view.html.queryform.HTMLContainer;
import PriroVan.bpm.render.view.html.queryform.HTMLForm;
import PriroVan.bpm.render.view.html.queryform.HTMLGroup;
import PriroVan.bpm.render.view.html.queryform.HTMLTab;

/**
 * This class will allow to generate HTML or XML Elements
 */
public abstract class ControlFactory {
	
	/**
	 * Logger object to capture messages.
	 */
	private Logger log = LoggerFactory.getLogger(ControlFactory.class);

	public ControlFactory(){
	}

	/**
	 * Creates the corresponding ControlRender for a given control
	 * @param internalControl The given Control
	 * @return A ControlRender for rendering
	 */
	public abstract ControlRender getControl(GenericControl internalControl) throws NotRendereableException;
	
	/**
	 * Executes all the processing required by an specific kind of control
	 * @param internalControl The ControlRender of the control to process
	 * @param renderContainer The parent render container
	 */
	protected void processContainerControl(ControlRender internalControl, ControlRenderContainer renderContainer) {
		// DOES NOTHING
	}
	
	/**
	 * Decorates a given ContainerControl using a ControlRenderContainer
	 * @param container Container to be rendered
	 * @param renderContainer
	 * @return Rendering container
	 */
	public ControlRenderContainer decorateContainer(ContainerControl container, ControlRenderContainer renderContainer){
		// Nested forms, groups and tabs call back into this method with their own render
		// container, so the whole tree is built depth first. Children are added in the order
		// returned by getControls.
		log.logParameters("decorateContainer", container, renderContainer);
		// Cycle inside the internal controls
		for (GenericControl internalControl : container.getControls()){
			
			// A child that renders as HTMLAsyncProcessingControl is still added and processed, but
			// the loop then stops, so later siblings are not rendered at all.
			ControlRender internalControlRender = null;
			
			try
			{
				// Creates the corresponding visual control
				
				// Create the HTMLForm
				if (
						(container instanceof QueryPage && internalControl instanceof Form && renderContainer instanceof HTMLControlContainer) 
						|| (renderContainer instanceof HTMLContainer && internalControl instanceof Form))
				{
					// A Form becomes an HTMLForm only inside a QueryPage rendered into an
					// HTMLControlContainer, or inside any HTMLContainer. In every other case it
					// goes to getControl.
					Form queryForm = (Form)internalControl;
					HTMLForm htmlForm = new HTMLForm(queryForm);
					// decorateContainer returns the container it was given, so the cast back to
					// HTMLForm always holds.
					internalControlRender = htmlForm = (HTMLForm) decorateContainer(queryForm, htmlForm);
				}
				else if (renderContainer instanceof HTMLContainer && internalControl instanceof Container) {
					Container internalContainer = (Container)internalControl;
					HTMLContainer htmlInternalContainer = null;
					
					// Only GROUP and TAB are handled. Other types throw IllegalArgumentException,
					// which is not caught here and aborts the whole decoration.
					switch (internalContainer.getContainerType()) 
					{
						case GROUP:
							htmlInternalContainer = new HTMLGroup(internalContainer);
							internalControlRender = (HTMLContainer) decorateContainer(internalContainer, htmlInternalContainer);
							break;
						case TAB:
							htmlInternalContainer = new HTMLTab(internalContainer);
							internalControlRender = (HTMLContainer) decorateContainer(internalContainer, htmlInternalContainer);
							break;
						default:
							throw new IllegalArgumentException("Illegal kind of container");
					}
				}
				// For all other kind of controls
				else{
					internalControlRender = getControl(internalControl);
				}
			} 
			catch (NotRendereableException e) {
				// Controls refused with NotRendereableException are skipped without a trace, and
				// the remaining siblings are still processed.
				continue;
			}
						
			// Add internal canvas
			renderContainer.addControl(internalControlRender);

			// Execute additional processing if necessary
			processContainerControl(internalControlRender, renderContainer);
			
			// If the current control has asynchronous task
			if (internalControlRender instanceof HTMLAsyncProcessingControl)
				break;
		}
		
		log.logReturnValue("decorateContainer", renderContainer);
		
		return renderContainer;
	}
		
}
