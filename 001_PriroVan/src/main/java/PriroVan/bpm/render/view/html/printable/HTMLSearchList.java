/*
 * Prints a search list read-only as the display attribute of each item, escaped for HTML and
 * followed by a semicolon. render only casts the context and hands over to renderReadOnly.
 */
package PriroVan.bpm.render.view.html.printable;

import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.model.ItemValueTO;
import PriroVan.bpm.render.model.controls.SearchList;
import PriroVan.bpm.render.view.PriroVanServletContext;
import PriroVan.bpm.render.view.RenderContext;

import java.io.IOException;
import java.io.PrintWriter;

/**
 * Renders List from SearchLists
 */
public class HTMLSearchList extends HTMLControlLabel {
	private Logger log = LoggerFactory.getLogger(HTMLSearchList.class);

	public HTMLSearchList(SearchList control) {
		super(control);
	}

	@Override
	public void render(RenderContext context) {
		try {
			log.logParameters("render", new Object[] { context });
			PriroVanServletContext servcontext = (PriroVanServletContext) context;
			servcontext.getResponse().getWriter();

			renderReadOnly(servcontext);
		} catch (IOException e) {
			throw new PriroVanRuntimeException(e);
		}

	}

	protected void renderReadOnly(PriroVanServletContext servcontext) {
		log.logParameters("renderReadOnly", new Object[] { servcontext });
		PrintWriter out;
		SearchList searchList = (SearchList) getControl();
		StringBuilder displayString = new StringBuilder();
		try {
			out = servcontext.getResponse().getWriter();
		} catch (IOException ex) {
			throw new PriroVanRuntimeException(ex);
		}

		for (ItemValueTO item : searchList.getListValues()) {
			// The value under the list's display attribute is cast to String, so a non-String
			// display value fails with ClassCastException.
			String displayName = (String) item.getValue(searchList.getDisplayAttrib());			
			
			out.println(escapeHtml(displayName));
			// The separator follows every item, the last one included. Items "Ann" and "Bob" come
			// out as Ann, ;&nbsp;, Bob and ;&nbsp; on separate lines, which a browser shows as
			// "Ann ; Bob ;" with a non-breaking space after each semicolon.
			out.println(";&nbsp;");
		}
	}

	/**
	 * Replaces &, <, >, double quote and single quote with entities and copies every other
	 * character, so "a<b & 'c'" becomes "a&lt;b &amp; &#39;c&#39;". A null input returns null.
	 */
	private static String escapeHtml(String text) {
		if (text == null)
			return null;
		StringBuilder sb = new StringBuilder(text.length());
		for (char c : text.toCharArray()) {
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
