/*
 * Renders a search list inside a dialog under a fixed control name. render casts the context,
 * obtains the response writer, and delegates to the inherited one-argument renderSearchList. The
 * three-argument override writes the display markup inside a bordered div, then a hidden input
 * whose value carries the hidden values, escaped by encodeAttribute.
 */
package PriroVan.bpm.render.view.html.dialog;

import PriroVan.Defs.MagicFormDefs;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.model.controls.SearchList;
import PriroVan.bpm.render.view.PriroVanServletContext;
import PriroVan.bpm.render.view.RenderContext;

import java.io.IOException;
import java.io.PrintWriter;

/**
 * Render a searchlist dialog
 */
public class HTMLSearchList extends PriroVan.bpm.render.view.html.HTMLSearchList {
		private Logger log = LoggerFactory.getLogger(HTMLSearchList.class);
	
	/**
	 * Constructor that uses a dialog model 
	 * @param list dialog model to render
	 */
	public HTMLSearchList(SearchList list){
		super(list);
	}
	
	/* (non-Javadoc)
	 * @see PriroVan.bpm.render.view.html.HTMLSearchList#getControlName()
	 */
	@Override
	public String getControlName() {
		log.logParameters("getControlName", new Object[] {});
		
		// The name does not depend on the model, so every instance returns the same string: the
		// search-list prefix followed by "BASearchListDialog".
		String controlName = new StringBuilder(String.valueOf(MagicFormDefs.pfxSearchList)).append("BASearchListDialog").toString();
		
		log.logReturnValue("getControlName", controlName);
		
		return controlName;
	}
	
	/* (non-Javadoc)
	 * @see PriroVan.bpm.render.view.html.HTMLSearchList#render(PriroVan.bpm.render.view.RenderContext)
	 */
	@Override
	public void render(RenderContext context) {

		try {
			log.logParameters("render", new Object[] { context });
			
			PriroVanServletContext servcontext = (PriroVanServletContext) context;
	
			// Obtaining the writer here means an IOException from the response is raised and
			// wrapped before any markup is produced.
			servcontext.getResponse().getWriter();
	
			// Delegates to the inherited one-argument renderSearchList.
			renderSearchList(servcontext);
		} catch (IOException e) {
			throw new PriroVanRuntimeException(e);
		}
	}

	@Override
	public void renderSearchList(PriroVanServletContext context, String displayValues, String hiddenValues) {

		SearchList control = ((SearchList) getControl());
		
		// The same name is used for the div id suffix, the div's name and hiddenControl
		// attributes, and the hidden input's id and name, which links the visible list to its
		// hidden field.
		String renderName = getControlName();

		PrintWriter out;
		try {
			out = context.getResponse().getWriter();
		} catch (IOException ex) {
			// The writer failure is rethrown unchecked, matching the other render paths.
			throw new PriroVanRuntimeException(ex);
		}

		//Open the table
		out.print("<table width = \"100%\" border=\"0\" oncontextmenu=\"return false\">\r");

		//Write the values table
		out.print("<tr valign='top'>\r");
		// The single %s and both %1$s refer to renderName, so for a name N the div gets id and
		// name "divData_N" and hiddenControl "N". In the hidden input written below, %s and %1$s
		// take renderName and the following %s takes the encoded hidden values.
		out.print(String.format("<div id=\"divData_%s\" class=\"BASimpleListItem\" name =\"divData_%1$s\" hiddenControl=\"%1$s\" style=\"border:1px solid navy;width:250px\">", renderName));
		// displayValues is written unescaped, so the caller supplies ready-made markup.
		out.print(displayValues);

		//Add a new line at the end, to accomplish some styles
		//such as, scrollbar or space clear
		out.print("<div class=\"BASimpleListItem\">&nbsp;</div>");

		//Close the div "divData"
		out.print("</div>");

		//Write the hidden control values
		out.print(String.format("<input type=\"hidden\" id=\"%s\" name=\"%1$s\" value = \"%s\">", renderName, encodeAttribute(hiddenValues)));

		//Close the table
		out.print("</td>\r");
		out.print("</tr>\r");
		out.print("</table>");

	}

	/**
	 * Escapes the five characters that can break a quoted HTML attribute and copies all others
	 * unchanged. For example, a"b<c becomes a&quot;b&lt;c. Each input character is handled once,
	 * so an entity it produces is not encoded again. A null input returns null.
	 */
	private static String encodeAttribute(String value) {
		if (value == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
