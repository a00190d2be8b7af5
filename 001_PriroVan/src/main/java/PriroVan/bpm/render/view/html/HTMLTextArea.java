/*
 * Renders a text control as a multi-line textarea when editable, or as formatted text plus a
 * hidden input when read-only. The constructor fixes the cols and rows properties once, and
 * renderEditable writes them back through renderProperty. Here render itself calls addSession
 * before dispatching, and neither branch repeats it, so calling renderEditable or renderReadOnly
 * directly skips that registration.
 */
package PriroVan.bpm.render.view.html;

import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.model.controls.ExtendedText;
import PriroVan.bpm.render.model.controls.Text;
import PriroVan.bpm.render.view.PriroVanServletContext;
import PriroVan.bpm.render.view.RenderContext;

import java.io.IOException;
import java.io.PrintWriter;

public class HTMLTextArea extends HTMLControlLabel {
	
	private Logger log = LoggerFactory.getLogger(HTMLTextArea.class);
	
	/**
	 * Render HTML text in multiples lines
	 * @param control Control to render
	 */
	public HTMLTextArea(Text control) {
		super(control);
		// These defaults apply to a plain Text, or when an ExtendedText reports zero or a negative
		// size. An ExtendedText with 80 columns and 0 rows yields cols=80 and rows=3.
		int colSize = 50;
		int rowSize = 3;
		
		if (control instanceof ExtendedText) {
			if (((ExtendedText)control).getColSize() > 0) {
				colSize = ((ExtendedText)control).getColSize();
			}
			if (((ExtendedText)control).getRowSize() > 0) {
				rowSize = ((ExtendedText)control).getRowSize();
			}
		}
		
		// Sizes are kept as strings in the control's property set and emitted later, during
		// renderEditable, through renderProperty.
		addProperty("cols", Integer.valueOf(colSize).toString());
		addProperty("rows", Integer.valueOf(rowSize).toString());
	}

	@Override
	public void render(RenderContext context) {
		log.logParameters("render", new Object[] { context });
		
		PriroVanServletContext servcontext = (PriroVanServletContext)context;
		addSession(servcontext);
		Text control = (Text)getControl();
		if (control.getEditable())
			renderEditable(context);
		else 
			renderReadOnly(context);
	}
	
	public void renderEditable(RenderContext context) {
		try {
			PriroVanServletContext servcontext = (PriroVanServletContext)context;
			PrintWriter out = servcontext.getResponse().getWriter();
			
			HTMLFormatUtil htmlFormatUtil = new HTMLFormatUtil();
			Text control = (Text)getControl();
			String controlname = getControlName();
			
			out.print("<textarea");
			// cols and rows come from the properties stored by the constructor, so they are fixed
			// for the life of this renderer.
			renderProperty(servcontext, "cols");
			renderProperty(servcontext, "rows");
			out.print("type=text");
			out.print(String.format(" id=\"%s\"", controlname));
			out.print(String.format(" name=\"%s\"", controlname));
			// A title attribute is added only when a description exists, and the description is
			// inserted as given.
			if (control.getDescription() != null) {
				out.print(String.format(" title=\"%s\"", control.getDescription()));
			}
			out.print(" CLASS=\"mask BgInput\" preset=\"atexto\" ");
			out.print(" maxlength=" + control.getMaxLength());
			if (control.getSize()> 0)
			{
				out.print(" size=" + control.getMaxLength());
			}
			// The required flag becomes req=1 or req=0, as in the single-line renderer.
			out.print(" req=" + ((control.getRequired())? "1":"0"));
			out.print(" displayName=\""+ HTMLFormatUtil.encodeToHTML(control.getDisplayName()) +"\"");
			out.print(" helpText=\"" + (control.getHelpText() != null ? HTMLFormatUtil.encodeToHTML(control.getHelpText()): "") + "\"");
			if(control.getRetype()){
				out.print(" ReType=\"true\""); 
			}
			out.print(">");
			// The formatted value becomes the textarea body rather than a value attribute, which
			// keeps multi-line content between the tags.
			out.print(htmlFormatUtil.formatToHTML(((Text)getControl()).getValue(), getControl()));
			out.println("</textarea>");
			
		} catch (IOException e) {
			throw new PriroVanRuntimeException(e);
		}
	}
	
	public void renderReadOnly(RenderContext context) {
		try {
			PriroVanServletContext servcontext = (PriroVanServletContext)context;
			PrintWriter out = servcontext.getResponse().getWriter();

			HTMLFormatUtil htmlFormatUtil = new HTMLFormatUtil();
			Text control = (Text)getControl();
			String controlname = getControlName();
			out.println(htmlFormatUtil.formatToHTML(((Text)getControl()).getValue(), getControl()));
			// A value not taken from a default gets its hidden field named with an "h_" prefix,
			// e.g. "Notes" becomes "h_Notes".
			if (!control.getIsFromDefaultValue())
				controlname = "h_" + controlname;
			out.print("<input type=hidden");
			out.print(" id=" + controlname);
			out.print(" name=" + controlname);
			out.print(" value='" + htmlFormatUtil.formatToHTML(((Text)getControl()).getValue(), getControl()) +"'");
			out.println("/>");
		} catch (IOException e) {
			throw new PriroVanRuntimeException(e);
		}
		
	}

}
