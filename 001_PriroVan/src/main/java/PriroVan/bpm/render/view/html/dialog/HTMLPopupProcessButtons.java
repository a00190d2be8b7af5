/*
 * Renders a dialog's process-button toolbar as an HTML table with one cell per button type listed
 * by the model. The render method casts the context and hands off to paintButtons. paintButtons
 * maps each type to a button name and a JavaScript onclick action, looks up the label from the
 * resource manager, and passes all three to paintButton. paintButton writes the button through the
 * context's HTML writer.
 */
package PriroVan.bpm.render.view.html.dialog;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.model.ProcessRequestContext;
import PriroVan.bpm.render.model.controls.ButtonType;
import PriroVan.bpm.render.model.controls.PopupProcessButtons;
import PriroVan.bpm.render.view.PriroVanServletContext;
import PriroVan.bpm.render.view.RenderContext;
import PriroVan.bpm.render.view.html.HTMLControl;

import java.io.IOException;
import java.io.PrintWriter;

public class HTMLPopupProcessButtons extends HTMLControl {
	/**
	 * Each renderer instance gets its own logger.
	 */
	private Logger log = LoggerFactory.getLogger(HTMLPopupProcessButtons.class);

	/**
	 * Constructor
	 * 
	 * @param control
	 */
	public HTMLPopupProcessButtons(PopupProcessButtons control){
		super(control);
	}
	
	/* (non-Javadoc)
	 * @see PriroVan.bpm.render.view.html.HTMLControl#render(PriroVan.bpm.render.view.RenderContext)
	 */
	public void render(RenderContext context){
		log.logParameters("render", context);
		// The context must be a PriroVanServletContext, or the cast throws ClassCastException.
		paintButtons((PriroVanServletContext)context);
	}
	
	/**
	 * paints a single button
	 */
	private void paintButton(PriroVanServletContext context, String onclickjs, String name, String label){
		
		log.logParameters("paintButton", new Object[] {context, onclickjs, name, label});
		// The onclick value is wrapped in single quotes, which is why every action string built in
		// paintButtons quotes its arguments with double quotes. The label is passed as both the
		// second and third arguments.
		context.getHtmlWritter().renderButton(name, label, label, 
				new StringBuilder(" onclick='").append(onclickjs).append("'").toString());
	}
	
	
	/**
	 * paints the buttons of the toolbar
	 */
	private void paintButtons(PriroVanServletContext context) {

		
		try {
			
			log.logParameters("paintButtons", context);
			
			PopupProcessButtons buttons = ((PopupProcessButtons)getControl());
			
			// With no button types nothing is written, not even the empty table.
			if (buttons.getButtonTypes().size() == 0) {
				return;
			}

			PrintWriter out = context.getResponse().getWriter();

			out.println("<table>");
			out.print("<tr>");

			for(ButtonType button : buttons.getButtonTypes()){
				out.print("<td>");

				String label = null;
				String action = null;
				String name = null;
				
				switch(button){
					case REASSIGN:
					case SAVE:
					case NEXT:
					case SAVEWIZARD:
					case NEXTWIZARDSTEP:
					case PREVIOUSWIZARDSTEP:
					case FINISHWIZARD:
					case FREEROUTING:
					case RETURNCHILDPROCESS:
						// Any of these nine types aborts rendering with
						// UnsupportedOperationException after the opening table markup is already
						// written. It is not caught by the IOException handler below.
						throw new UnsupportedOperationException("The save button is not allowed in this context");
					case RETURNFROMADDGRID:
						name = "btnReturn";
						action = "doSubmit(\"returnaddgridfrompopup\", false);";
						break;
					case RETURNFROMAEDITGRID:
						name = "btnReturn";
						action = "doSubmit(\"returneditgridfrompopup\", false);";
						break;
					case SAVEGRIDRECORD:
						name = "btnSave";
						action = "doSubmit(\"savegridfrompopup\", true);";
						break;
					case RETURNFROMLINK:
						name = "btnReturn";
						// The URL is built in three appends. With idCase 12 and idWorkitem 7 it
						// becomes
						// callAjaxURL("Controller.do?h_action=returnlinkfrompopup&h_idCase=12&h_idWorkitem=7",
						// DialogSubmitCallBack, parent);
						action = "callAjaxURL(\"Controller.do?h_action=returnlinkfrompopup";

						// The request context must be a ProcessRequestContext for the case and
						// work-item ids to be read.
						ProcessRequestContext reqContext = (ProcessRequestContext)context.getRequestInfo().getRequestContext();
													
						action = new StringBuilder(action)
								.append("&h_idCase=")
								.append(reqContext.getIdCase()).toString();
						
						action = new StringBuilder(action)
								.append("&h_idWorkitem=")
								.append(reqContext.getIdWorkItem()).toString();
						
						action = new StringBuilder(action)
								.append("\", DialogSubmitCallBack, parent);").toString();
						break;
					case SAVELINK:
						name = "btnSave";
						action = "doSubmit(\"savelinkfrompopup\", true);";
						break;
					// Types not listed above reach paintButton with null name and action.
					default:	
				}

				// The resource key is "BUTTON_" followed by the enum constant's toString, so each
				// button type needs its own resource entry.
				label = CResourceManager.get_RM().GetString(new StringBuilder("BUTTON_").append(button.toString()).toString());
				
				paintButton(context, action, name, label);
				
				out.println("</td>");
			}
			out.println("</tr></table>");
		} catch (IOException e) {
			// Writer failures are rethrown unchecked, so render does not declare IOException.
			throw new PriroVanRuntimeException(e);
		}
	}
}
