/*
 * Printable group container. The header writes a one-row title table with the group's HTML-encoded
 * display name, then opens a full-width table that the child rows fill. The footer adds a blank
 * GroupHeader row and closes that table. The two must run as a pair around the children, and
 * HTMLContainer.render calls them in that order.
 */
package PriroVan.bpm.render.view.html.printable;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.model.controls.Container;
import PriroVan.bpm.render.view.PriroVanServletContext;
import PriroVan.bpm.render.view.RenderContext;
import PriroVan.bpm.render.view.html.HTMLFormatUtil;

import java.io.IOException;
import java.io.PrintWriter;

public class HTMLGroup extends HTMLContainer {
	private Logger log = LoggerFactory.getLogger(HTMLGroup.class);

	public HTMLGroup(final Container group) {
		super(group);
	}

	@Override
	public void renderHeader(final RenderContext context) throws IOException {
		log.logParameters("render", new Object[] { context });

		final PriroVanServletContext servcontext = (PriroVanServletContext) context;
		final PrintWriter out = servcontext.getResponse().getWriter();
		final Container group = (Container) super.getControl();

		out.println("<table  cellSpacing=0 cellPadding=0 width=\"100%\">");
		// The row id is the group id followed by "Tab", without quotes; an id of 42 gives
		// id=42Tab.
		out.println(new StringBuilder("<tr id=").append(group.getId().toString()).append("Tab >").toString());
		out.println(new StringBuilder("<td class=\"GroupHeader\" width=\"100%\">").append(HTMLFormatUtil.encodeToHTML(group.getDisplayName())).append("</td>").toString());
		out.println("</tr>");
		out.println("</table>");
		// This table is left open for the child rows and is closed by the footer's closing table
		// tag.
		out.println("<table width='100%'>");
	}

	@Override
	public void renderFooter(final RenderContext context) throws IOException {
		log.logParameters("render", new Object[] { context });

		final PriroVanServletContext servcontext = (PriroVanServletContext) context;
		final PrintWriter out = servcontext.getResponse().getWriter();

		// The blank GroupHeader row marks the end of the group's rows.
		out.println("<tr>");
		out.println("<td colspan='2' class=\"GroupHeader\">&nbsp;</td>");
		out.println("</tr>");
		out.println("</table>");
	}
}
