/*
 * Renders a text control as HTML into the servlet response. render checks the editable flag and
 * writes either an input box carrying validation attributes, or the formatted value followed by a
 * hidden input holding the same value. Both paths cast the render context to
 * PriroVanServletContext, register the session through addSession, and write straight to the
 * response writer, so any other context type fails at the cast. An IOException from obtaining the
 * writer is rethrown unchecked as PriroVanRuntimeException.
 */
package PriroVan.bpm.render.view.html;

import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.model.controls.Text;
import PriroVan.bpm.render.view.PriroVanServletContext;
import PriroVan.bpm.render.view.RenderContext;

import java.io.IOException;
import java.io.PrintWriter;

public class HTMLText extends HTMLControlLabel
{
	private Logger log = LoggerFactory.getLogger(HTMLText.class);
	
	public HTMLText(Text control) 
	{
		super(control);
	}
	
	@Override
	public void render(RenderContext context)
	{
		log.logParameters("render", new Object[] { context });

		Text control = (Text)getControl();
		
		if (control.getEditable())
			renderEditable(context);
		else 
			renderReadOnly(context);
	}
	
	public void renderEditable(RenderContext context) 
	{
		try
		{
			PriroVanServletContext servcontext = (PriroVanServletContext)context;
			addSession(servcontext);
			PrintWriter out = servcontext.getResponse().getWriter();
			
			// The preset stays "texto" unless a non-empty regular expression is set below; then it
			// becomes "regExp", paired with the regExp attribute written just before it.
			String preset = "texto";
			
			HTMLFormatUtil htmlFormatUtil = new HTMLFormatUtil();
			
			Text control = (Text)getControl();
			String controlname = getControlName();

			out.print("<input type=text");
			out.print(" id=" + controlname);
			out.print(" name=" + controlname);
			out.print(" CLASS=\"mask BgInput\"");
			out.print(" value='" + htmlFormatUtil.formatToHTML(((Text)getControl()).getValue(), getControl()) + "'");
			out.print(" maxlength=" + control.getMaxLength());
			
			// Size falls back to the max length; omitted when neither is set
			if (control.getSize() > 0)
				out.print(" size=" + control.getSize());
			else if (control.getMaxLength() > 0)
				out.print(" size=" + control.getMaxLength());
			// The required flag is emitted as req=1 or req=0.
			out.print(" req=" + ((control.getRequired())? "1":"0"));
			out.print(" displayName=\""+ HTMLFormatUtil.encodeToHTML(control.getDisplayName()) +"\"");
			String regExp = control.getRegExp();
			
			// A null or empty pattern writes no regExp attribute at all.
			if (regExp != null && regExp.length() > 0) {
				out.print(" regExp=\""+ regExp +"\"");
				preset = "regExp";
			}
			out.print(" preset=\"" + preset + "\" ");
			out.print(" re=\"" + control.getDisplayName() + "\"");
			// A missing help text yields an empty helpText attribute rather than omitting it.
			out.print(" helpText=\"" + (control.getHelpText() != null ? HTMLFormatUtil.encodeToHTML(control.getHelpText()): "") + "\"");
			if(control.getRetype())
			{
				out.print(" ReType=\"true\""); 
			}							
			out.println("/>");
		}
		catch (IOException e)
		{
			throw new PriroVanRuntimeException(e);
		}
	}
	
	public void renderReadOnly(RenderContext context) {
		try {
			PriroVanServletContext servcontext = (PriroVanServletContext)context;
			addSession(servcontext);
			HTMLFormatUtil htmlFormatUtil = new HTMLFormatUtil();
			PrintWriter out = servcontext.getResponse().getWriter();

			Text control = (Text)getControl();
			String controlname = getControlName();
			out.println(htmlFormatUtil.formatToHTML(((Text)getControl()).getValue(), getControl()));
			// When the value did not come from a default, the hidden field's id and name get an
			// "h_" prefix. For example, control "City" becomes "h_City", while a default-derived
			// value keeps "City".
			if (!control.getIsFromDefaultValue())
				controlname = "h_" + controlname;
			out.print("<input type=hidden");
			out.print(" id=" + controlname);
			out.print(" name=" + controlname);
			out.print(" value='" + htmlFormatUtil.formatToHTML(((Text)getControl()).getValue(), getControl()) + "'");
			out.println("/>");
		}
		catch (IOException e)
		{
			throw new PriroVanRuntimeException(e);
		}
		
	}


}
