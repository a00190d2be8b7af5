/*
 * Renders a static label. The constructor stores the label's column span as the "labelcolspan"
 * property. render writes only a non-breaking space for the control cell. renderLabel writes the
 * display name either as plain text or as bold small text with an optional line break in front.
 */
package PriroVan.bpm.render.view.html;

import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.model.controls.Label;
import PriroVan.bpm.render.view.PriroVanServletContext;
import PriroVan.bpm.render.view.RenderContext;

import java.io.IOException;
import java.io.PrintWriter;

/**
 * Static label.
 */
public class HTMLLabel extends HTMLControlLabel
{
	private Logger log = LoggerFactory.getLogger(HTMLLabel.class);
	
	/**
	 * HTMLLabel Constructor.
	 * 
	 * @param control
	 */
	public HTMLLabel(Label control)
	{
		super(control);
	
		int colspan = control.getColSpan();
		
		// A column span of 0 defaults to 2; for example, span 0 stores "2" and span 3 stores "3".
		if (colspan == 0)
		{
			colspan = 2;
		}
		
		addProperty("labelcolspan", String.valueOf(colspan));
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
			out.print("&nbsp;");
		}
		catch (IOException e)
		{
			throw new PriroVanRuntimeException(e);
		}
	}
	
	/**
	 * Render label.
	 * @param context
	 * @param renderSeparator
	 */
	public void renderLabel(RenderContext context, boolean renderSeparator)
	{
		try
		{
			log.logParameters("render", new Object[]{ context });
			PriroVanServletContext servcontext = (PriroVanServletContext) context;
			PrintWriter out = servcontext.getResponse().getWriter();
			
			Label lbl = (Label)getControl();
			// A null display name prints as nothing rather than "null".
			String displayName = (lbl.getDisplayName() == null) ? "" : lbl.getDisplayName();			
			
			if (lbl.getFieldAsLabel())
			{
				String brLine = "";
				// The line break applies only in the field-as-label form; the plain form ignores
				// getLineBreak.
				if (lbl.getLineBreak())
				{
					brLine = "<br>";
				}
				out.println(brLine + "<b><font size=2>" + displayName +"</font></b>");
			}
			else
			{
				out.print(displayName);
			}			
		}
		catch (IOException e)
		{
			throw new PriroVanRuntimeException(e);
		}
	}	
}
