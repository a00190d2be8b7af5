/*
 * Base renderer for controls that show a label beside a value. At construction it turns a model
 * Control's alignment, column span, id and widths into keyed HTML properties, which subclasses and
 * layouts later write out through renderProperty. renderLabel prints the control's display name,
 * in bold when the control is both required and editable.
 */
package PriroVan.bpm.render.view.html;

import PriroVan.Defs.EDisplayAlign;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.model.controls.Control;
import PriroVan.bpm.render.model.controls.GenericControl;
import PriroVan.bpm.render.model.controls.Label;
import PriroVan.bpm.render.model.controls.UserField;
import PriroVan.bpm.render.view.PriroVanServletContext;
import PriroVan.bpm.render.view.RenderContext;

import java.io.IOException;
import java.io.PrintWriter;

/**
 * HTML Control Label
 * 
 * Si un control contiene label los controles html que dependan de este
 */
public abstract class HTMLControlLabel extends HTMLControl
{
	private Logger log = LoggerFactory.getLogger(HTMLControlLabel.class);
	
	// Constructor
	public HTMLControlLabel(GenericControl control)
	{
		super(control);
		
		if (control instanceof Control) {
			// Label and value alignment share the HTML attribute name align but use separate keys,
			// because addProperty throws on a repeated key. Subclasses must avoid these keys as
			// well.
			addProperty("labelalign", "align", getAlignText(((Control) control).getLabelAlign()));
			addProperty("valuealign", "align", getAlignText(((Control) control).getValueAlign()));
			
			addProperty("colspan", 	"colspan", 	String.valueOf(((Control) control).getColSpan()));
			addProperty("idRender", 			String.valueOf(((Control) control).getId())) ;
			
			// A Control that is not a UserField gets a 30% label width when none is set. A width
			// that is set is used exactly as given.
			String defaultWidth = "";
			// Los campos de usuario no llevan ancho de etiqueta por defecto
			if(!(control instanceof UserField)){
				defaultWidth = "30%";
			}
			
			addProperty("labelWidth", 	"width",   ((Control) control).getLabelWidth() == null ? defaultWidth : ((Control) control).getLabelWidth());
			addProperty("valueWidth", 	"width",   ((Control) control).getValueWidth() == null ? "" : ((Control) control).getValueWidth());
		} else if ( !( control instanceof Label )){
			addProperty("labelWidth", "width", "30%");
			addProperty("valueWidth", "width", "");
		}
		
	}
	
	private String getAlignText (int align)
	{
		String ret = "";
		
		// These are separate ifs, not else-if. Default and Left both map to left, and a value that
		// matches no constant yields an empty string.
		if (align == EDisplayAlign.Default.value__)
			ret = "left";
		if (align == EDisplayAlign.Left.value__)
			ret = "left";
		if (align == EDisplayAlign.Right.value__)
			ret = "right";
		if (align == EDisplayAlign.Center.value__)
			ret = "center";
		if (align == EDisplayAlign.Justify.value__)
			ret = "justify";
		return ret;
	}	
	
	
	/*
	 * Render del label del elemento
	 */
	public void renderLabel (RenderContext context, boolean renderSeparator)
	{
		try {
			log.logParameters("renderLabel", context);
			PriroVanServletContext servcontext = (PriroVanServletContext) context;
			PrintWriter out = servcontext.getResponse().getWriter();
			// The cast assumes the model is a Control; any other model throws ClassCastException
			// here.
			Control control = (Control)getControl();
			
			boolean bold = control.getRequired() && control.getEditable();
			if (bold)
				out.print("<b>");
			String displayText = control.getDisplayName();			
			if (displayText != null)
				displayText = displayText.trim();
			// Because the name is trimmed first, a blank name prints nothing. A colon is added
			// only when the name has none, so "Name" becomes "Name:" while "Total: net" stays
			// unchanged.
			if (displayText != null && displayText.length() > 0)
			{
				// Los campos de usuario se imprimen sin separador ni codificación
				if(!(control instanceof UserField)){
					if (renderSeparator) {
						displayText = displayText + (displayText.contains(":") ? "" : ":");
					}			
					displayText = HTMLFormatUtil.encodeToHTML(displayText);
				}
				out.print(displayText);
			}

			if (bold)
				out.print("</b>");
		} catch (IOException e) {
			throw new PriroVanRuntimeException(e);
		}	
	}
}
