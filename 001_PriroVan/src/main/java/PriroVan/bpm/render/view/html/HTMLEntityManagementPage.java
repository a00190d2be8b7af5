/*
 * Renders an entity-management page by adding a row that shows the page caption in bold to the
 * base page's table header.
 */
package PriroVan.bpm.render.view.html;

import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.model.controls.EntityManagementPage;
import PriroVan.bpm.render.model.controls.Page;
import PriroVan.bpm.render.view.PriroVanServletContext;

import java.io.IOException;
import java.io.PrintWriter;

public class HTMLEntityManagementPage extends HTMLPage{
	private static final Logger log = LoggerFactory.getLogger(HTMLEntityManagementPage.class);

	@Override
	protected void printTableHeader(PriroVanServletContext context) {
		log.logParameters("printTableHeader",context);
		PrintWriter out = null;
		try {
			// The base header is written first, so the caption row always follows it.
			super.printTableHeader(context);
			out = context.getResponse().getWriter();
			// getControl must return an EntityManagementPage, or the cast fails.
			EntityManagementPage page = (EntityManagementPage)getControl();
			out.println("<tr><td><b>" + page.getPageCaption() + "</b></td></tr>");
		} catch (IOException ex) {
			throw new PriroVanRuntimeException(ex);
		} 
	}
	

	/**
	 * @param page
	 */
	public HTMLEntityManagementPage(Page page) {
		super(page);
	}
}
