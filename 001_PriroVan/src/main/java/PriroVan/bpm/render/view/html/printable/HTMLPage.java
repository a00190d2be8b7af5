/*
 * Writes a Page as a printable HTML document to the servlet response writer. render emits the head
 * (through printHeader) and then the body. Inside the body it opens nested tables with
 * printTableHeader and gives each child in controls its own row, whose cell spans two columns. The
 * child renders into that cell, and printTableFooter closes the tables. An IOException from
 * getting the writer is rethrown as PriroVanRuntimeException.
 */
package PriroVan.bpm.render.view.html.printable;

import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.model.controls.Page;
import PriroVan.bpm.render.view.PriroVanServletContext;
import PriroVan.bpm.render.view.ControlRender;
import PriroVan.bpm.render.view.RenderContext;
import PriroVan.bpm.render.view.html.HTMLControl;
import PriroVan.bpm.render.view.html.HTMLControlContainer;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Renders pages converting a page object in a HTML representation using tables for spatial distribution.
 * 
 */
public class HTMLPage extends HTMLControl implements HTMLControlContainer {
	/**
	 * Children in insertion order; render walks this collection, so this order is the order the
	 * controls appear on the page.
	 */
	private Collection<HTMLControl> controls = new ArrayList<HTMLControl>();
	private Logger log;

	public HTMLPage(Page control) {
		super(control);
		log = LoggerFactory.getLogger(HTMLPage.class);
	}

	public Collection<HTMLControl> getControls() {
		return controls;
	}

	/**
	 * Stores the given collection itself, not a copy, so later changes to it show up at render
	 * time.
	 */
	public void setControls(Collection<HTMLControl> controls) {
		this.controls = controls;
	}

	public Page getPage() {
		return (Page) getControl();
	}

	public void addControl(ControlRender control) {
		log.logParameters("addControl", new Object[] { control });
		// The cast makes any ControlRender that is not an HTMLControl fail here with
		// ClassCastException instead of during rendering.
		controls.add((HTMLControl) control);
	}

	@Override
	public void render(RenderContext context) {
		try {
			log.logParameters("render", new Object[] { context });
			// The response writer is taken from the servlet context, so any other kind of
			// RenderContext fails this cast.
			PriroVanServletContext servcontext = (PriroVanServletContext) context;

			// Establish default output
			PrintWriter out = servcontext.getResponse().getWriter();

			// Start render page
			out.println("<html>");

			out.println("<head>");
			// Print header
			printHeader(servcontext);
			out.println("</head>");
			out.println("<body>");

			// Initialize content table area
			printTableHeader(servcontext);

			// Insert all controls
			for (ControlRender control : getControls()) {
				out.println("<tr><td colspan=\"2\">");

				// The child renderers write through the same response writer, so their markup
				// lands inside the cell opened just above.
				control.render(context);

				out.println("</td></tr>");
			}

			// Closing content table area
			printTableFooter(servcontext);

			// Finish render
			out.println("</body>");
			out.println("</html>");

		} catch (IOException e) {
			throw new PriroVanRuntimeException(e);
		}
	}

	// Support Methods
	protected void printTableHeader(PriroVanServletContext context) {
		log.logParameters("printTableHeader", new Object[] { context });
		try {
			// Establish default output
			PrintWriter out = context.getResponse().getWriter();

			// The outer table is 90% of the page width and holds one cell containing a full-width
			// inner table. The rows written by render go into the inner table, and
			// printTableFooter must close these three tags in reverse order.
			out.println("<table width='90%' border='0' cellspacing='2' cellpadding='2'>");
			out.println("<tr><td>");
			out.println("<table border=\"0\" width=\"100%\" cellspacing=\"2\" cellpadding=\"2\">");
		} catch (IOException e) {
			throw new PriroVanRuntimeException(e);
		}

	}

	protected void printTableFooter(PriroVanServletContext context) {
		log.logParameters("printTableFooter", new Object[] { context });
		try {
			// Establish default output
			PrintWriter out = context.getResponse().getWriter();

			out.println("</table>");
			out.println("</td></tr>");
			out.println("</table>");
		} catch (IOException e) {
			throw new PriroVanRuntimeException(e);
		}
	}

	protected void printHeader(PriroVanServletContext context) {
		log.logParameters("printHeader", new Object[] { context });
		try {
			// Establish default output
			PrintWriter out = context.getResponse().getWriter();

			// Add stylesheet
			out.println("<link rel=\"stylesheet\" href=\"../../css/estilosprint.css\" type=\"text/css\">");
		} catch (IOException e) {
			throw new PriroVanRuntimeException(e);
		}
	}
}
