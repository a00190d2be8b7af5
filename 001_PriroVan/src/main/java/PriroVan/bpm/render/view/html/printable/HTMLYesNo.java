/*
 * Prints a Boolean control value as localized text on the printable page; the factory uses it for
 * both check and yes/no controls.
 */
package PriroVan.bpm.render.view.html.printable;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.model.controls.Control;
import PriroVan.bpm.render.view.PriroVanServletContext;
import PriroVan.bpm.render.view.RenderContext;

import java.io.IOException;
import java.io.PrintWriter;

public class HTMLYesNo extends HTMLControlLabel {

	private Logger log;

	public HTMLYesNo(Control control) {
		super(control);
		log = LoggerFactory.getLogger(HTMLYesNo.class);
	}

	@Override
	public void render(RenderContext context) {
		log.logParameters("render", new Object[] { context });
		PriroVanServletContext servletContext = (PriroVanServletContext) context;
		renderReadOnly(context);
	}

	/**
	 * Writes the localized yes/no text of the value on screen
	 * 
	 * @param context
	 *            Render context
	 */
	public void renderReadOnly(RenderContext context) {
		try {
			// Casting the context
			PriroVanServletContext servcontext = (PriroVanServletContext) context;

			// Establish default output
			PrintWriter out = servcontext.getResponse().getWriter();

			// The value must be a Boolean or null, since any other type fails the cast below with
			// ClassCastException.
			Control control = (Control) getControl();

			// Get control value
			Boolean value = (Boolean) control.getValue();

			// Null prints nothing. True looks up the YesOption resource and false looks up
			// NoOption, and the text returned by the resource manager is printed without a line
			// break.
			if (value != null) {
				String resource;
				if (value.booleanValue()) {			
					resource = "YesOption";				
				} else {					
					resource = "NoOption";					
				}
				out.print(CResourceManager.get_RM().GetString(resource));
			}

		} catch (IOException e) {
			throw new PriroVanRuntimeException(e);
		}
	}
}
