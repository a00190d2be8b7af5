/*
 * Renders its Hidden control as one hidden input named "h_" plus the control name, with the value
 * passed through HTMLFormatUtil.formatToHTML.
 */
package PriroVan.bpm.render.view.html;

import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.model.controls.Hidden;
import PriroVan.bpm.render.view.PriroVanServletContext;
import PriroVan.bpm.render.view.RenderContext;

import java.io.IOException;
import java.io.PrintWriter;

public class HTMLHidden extends HTMLControl
{
	private Logger log = LoggerFactory.getLogger(HTMLHidden.class);

	/**
	 * HTMLHidden Constructor.
	 * 
	 * @param control
	 */
	public HTMLHidden(Hidden control)
	{
		super(control);
	}

	/**
	 * Render logic.
	 * 
	 * @param context
	 */
	public void render(RenderContext context)
	{
		try
		{
			log.logParameters("render", new Object[]{ context });
			PriroVanServletContext servcontext = (PriroVanServletContext) context;
			PrintWriter out = servcontext.getResponse().getWriter();
			HTMLFormatUtil htmlFormatUtil = new HTMLFormatUtil();

			Hidden hdd = (Hidden) getControl();
			out.print("<input type=hidden");
			// For control name "c5" the field is submitted as "h_c5".
			out.print(" name=\"h_" + getControlName() + "\"");
			out.print(" value=\"" + htmlFormatUtil.formatToHTML(hdd.getValue()) + "\"");
			out.print(">");
		}
		catch (IOException e)
		{
			// render declares no checked exceptions, so a failure obtaining the writer surfaces as
			// the unchecked PriroVanRuntimeException.
			throw new PriroVanRuntimeException(e);
		}
	}
}
