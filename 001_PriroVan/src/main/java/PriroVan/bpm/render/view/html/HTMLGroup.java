/*
 * Writes the HTML frame of a collapsible group container. renderHeader emits a header table with
 * the group's display name and a toggle image, then opens a content div and an inner table.
 * renderFooter closes both of them, so the two calls must bracket the group's child rendering.
 * Element ids are built from the group id, so each group's row, image and div can be found by
 * client script.
 */
package PriroVan.bpm.render.view.html;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.model.controls.Container;
import PriroVan.bpm.render.view.PriroVanServletContext;
import PriroVan.bpm.render.view.RenderContext;

import java.io.IOException;
import java.io.PrintWriter;

public class HTMLGroup extends HTMLContainer
{
	private Logger log = LoggerFactory.getLogger(HTMLGroup.class);

	public HTMLGroup(Container group)
	{
		super(group);
	}

	/**
	 * Renders the group header and opens its content block.
	 * 
	 * @param context render context
	 * @throws IOException
	 */
	public void renderHeader(RenderContext context) throws IOException
	{
		log.logParameters("render", new Object[]{ context });

		// The context must be a PriroVanServletContext; any other RenderContext fails here with a
		// ClassCastException before anything is written.
		PriroVanServletContext servcontext = (PriroVanServletContext) context;
		PrintWriter out = servcontext.getResponse().getWriter();

		Container group = (Container) super.getControl();

		out.println("<table  cellSpacing=0 cellPadding=0 width=\"100%\">");
		// For group id 7 the row id is "7Tab" and the toggle image id is "7Tab1"; setBorder and
		// showHideContent receive just "7".
		out.println("<tr id=" + group.getId().toString() + "Tab >");
		out.println("<td valign=\"top\"><img src=\"../../img/WorkPortal/leftgroup.jpg\" border=\"0\"></td>");
		out.println("<td align=right class=\"GroupHeader\" width=\"100%\" background=\"../../img/WorkPortal/middlegroup.jpg\">" + HTMLFormatUtil.encodeToHTML(group.getDisplayName()) + "</td>");
		out.println("<td valign=\"top\"><img src=\"../../img/WorkPortal/groupborder.jpg\" border=\"0\"></td>");
		out.println("<td align=right class=\"GroupHeaderRight\" onmouseover=\"setBorder('" + group.getId().toString() + "',true);\" " + "onmouseout=\"setBorder('" + group.getId().toString() + "',false);\" "
				+ "onclick=\"showHideContent('" + group.getId().toString() + "', event);\"><IMG id=" + group.getId().toString() + "Tab1 alt=\"\" " + "src=\"../../img/WorkPortal/rightgroupexp.jpg\" border=0></td>");
		out.println("</tr>");
		out.println("</table>");
		// This marker and "<!--CLOSE:id-->" in renderFooter delimit the group's content in the
		// output.
		out.println("<!--" + group.getId().toString() + "-->");
		
		// A null help text becomes an empty helpText attribute rather than the text "null".
		String helpText = "";
		if (group.getHelpText() != null)
		{
			helpText = group.getHelpText();
		}
		out.println(String.format("<div id=\"%dContent\" displayName=\"%s\" helpText=\"%s\">", group.getId(),
				HTMLFormatUtil.encodeToHTML(group.getDisplayName()), HTMLFormatUtil.encodeToHTML(helpText)));
		out.println("<table width='100%'>");
	}

	/**
	 * Closes the group content block.
	 * 
	 * @param context render context
	 * @throws IOException
	 */
	public void renderFooter(RenderContext context) throws IOException
	{
		log.logParameters("render", new Object[]{ context });

		PriroVanServletContext servcontext = (PriroVanServletContext) context;
		PrintWriter out = servcontext.getResponse().getWriter();

		Container group = (Container) super.getControl();

		// Closes, innermost first, the table and the div that renderHeader left open.
		out.println("</table>");
		out.println("</div>");
		out.println("<!--CLOSE:" + group.getId().toString() + "-->");
	}
}
