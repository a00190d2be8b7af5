/*
 * Writes one table row with a single cell, using the processName, idPhase, phaseName and jsonValue
 * attributes. encodeBegin opens and fills the row and cell, and encodeEnd closes both. A non-empty
 * processName gives a plain process heading cell. Otherwise the cell carries hover handlers and a
 * click handler that passes the phase id to a PhaseSelected script function, plus a hidden input
 * holding jsonValue.
 */
package PriroVan.bpm.render.myfaces.view.ui;

import java.io.IOException;

import javax.faces.component.UIOutput;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;

@Deprecated
public class UIHtmlPriroVanPhaseCell extends UIOutput {
	
	/*
	 * (non-Javadoc)
	 * @see javax.faces.component.UIOutput#encodeBegin(javax.faces.context.FacesContext)
	 */
	public void encodeBegin(FacesContext context) throws IOException {
		ResponseWriter writer = context.getResponseWriter();
		String processName = (String)getAttributes().get("processName");
		String idPhase = (String) getAttributes().get("idPhase");
		String phaseName = (String) getAttributes().get("phaseName");
		String jsonValue = (String) getAttributes().get("jsonValue");
		
		//Open cell
		writer.startElement("tr", this);
		writer.startElement("td", null);
		if (processName != null && processName.length() > 0)
		{
			//Process name cell
			writer.writeAttribute("class", "phaseProcessCell", null);
			writer.writeText(processName, null);
		}
		else
		{
			//Phase cell
			writer.writeAttribute("id", String.format("PhaseCell_%s", idPhase), null);
			writer.writeAttribute("class", "phaseCell", null);
			writer.writeAttribute("onclick", String.format("PhaseSelected(%s);", toScriptArgument(idPhase)), null);
			// Hover styling is skipped while the cell has the phaseCellSelected class, so a
			// selected cell keeps its look.
			writer.writeAttribute("onmouseover", "if(this.className != 'phaseCellSelected') this.className ='phaseCell_hover';", null);
			writer.writeAttribute("onmouseout", "if(this.className != 'phaseCellSelected') this.className ='phaseCell';", null);
			if (phaseName != null) {
				writer.writeText(phaseName, null);
			} else {
				// A null phaseName is written as the text null.
				writer.write(String.valueOf(phaseName));
			}
			
			//Hid phase value
			writer.startElement("input", null);
			writer.writeAttribute("name", String.format("hidPhase_%s", idPhase), null);
			writer.writeAttribute("type", "hidden", null);
			writer.writeAttribute("id", String.format("hidPhase_%s", idPhase), null);
			writer.writeAttribute("value", jsonValue, null);
		}
		
	}
	
	/**
	 * Returns the value as a numeric script argument, or as a quoted script string otherwise
	 */
	private static String toScriptArgument(String value) {
		// Null becomes the script literal null, and any text that Long.parseLong accepts, such as
		// "42" or "-7", is passed as a number.
		if (value == null) {
			return "null";
		}
		try {
			Long.parseLong(value);
			return value;
		} catch (NumberFormatException e) {
			StringBuilder sb = new StringBuilder("'");
			for (char c : value.toCharArray()) {
				if (Character.isLetterOrDigit(c) || c == '_' || c == '-' || c == ' ') {
					sb.append(c);
				} else {
					sb.append(String.format("\\u%04x", (int) c));
				}
			}
			return sb.append('\'').toString();
		}
	}
	
	/*
	 * (non-Javadoc)
	 * @see javax.faces.component.UIOutput#encodeEnd(javax.faces.context.FacesContext)
	 */
	public void encodeEnd(FacesContext context) throws IOException {
		ResponseWriter writer = context.getResponseWriter();
		//Close cell
		writer.endElement("td");
		writer.endElement("tr");
	}
}
