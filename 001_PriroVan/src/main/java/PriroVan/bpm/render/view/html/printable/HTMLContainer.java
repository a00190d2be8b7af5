/*
 * Base for printable containers. It keeps child renderers in insertion order, and render writes
 * the subclass header, each child through renderControl, then the subclass footer. renderControl
 * picks the layout from the child's type. Nested containers and join grids span both columns, with
 * join grids getting a bold label row first. Combo containers render with no wrapper. Any other
 * control gets a 30% label cell and a value cell. An IOException from any step is rethrown
 * unchecked.
 */
package PriroVan.bpm.render.view.html.printable;

import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.model.controls.GenericControl;
import PriroVan.bpm.render.view.PriroVanServletContext;
import PriroVan.bpm.render.view.ControlRender;
import PriroVan.bpm.render.view.RenderContext;
import PriroVan.bpm.render.view.html.HTMLComboContainer;
import PriroVan.bpm.render.view.html.HTMLControl;
import PriroVan.bpm.render.view.html.HTMLControlContainer;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collection;

public abstract class HTMLContainer extends HTMLControl implements HTMLControlContainer {
	/**
	 * setControls replaces this collection outright, so later addControl calls add to whatever
	 * collection was passed in.
	 */
	private Collection<HTMLControl> controls = new ArrayList<HTMLControl>();
	private Logger log = LoggerFactory.getLogger(HTMLContainer.class);

	public HTMLContainer(final GenericControl control) {
		super(control);
	}

	public Collection<HTMLControl> getControls() {
		return controls;
	}

	public void setControls(final Collection<HTMLControl> controls) {
		this.controls = controls;
	}

	public void addControl(final ControlRender control) {

		// Only HTMLControl instances can be added; anything else fails the cast.
		controls.add((HTMLControl) control);
	}

	@Override
	public void render(final RenderContext context) {
		try {
			log.logParameters("render", new Object[] { context });

			renderHeader(context);

			for (final ControlRender control : getControls()) {
				renderControl(context, control);
			}

			renderFooter(context);
		}
		catch (final IOException e) {
			throw new PriroVanRuntimeException(e);
		}

	}

	public abstract void renderHeader(RenderContext context) throws IOException;

	public abstract void renderFooter(RenderContext context) throws IOException;

	public void renderControl(final RenderContext context, final ControlRender control) throws IOException {
		log.logParameters("renderControl", new Object[] { context, control });

		final PriroVanServletContext servcontext = (PriroVanServletContext) context;
		final PrintWriter out = servcontext.getResponse().getWriter();
		// Every child must be an HTMLControl, which the cast here enforces.
		final HTMLControl htmlControl = (HTMLControl) control;

		// The checks run in order and the first match wins, so a nested container is always laid
		// out as a spanning row.
		if (control instanceof HTMLContainer) {
			out.println("<tr>");
			out.print("<td colspan='2'>");
			control.render(context);
			out.print("</td>");
			out.println("</tr>");
		}
		else if (control instanceof HTMLJoinGrid) {
			out.println("<tr><td colspan='2'><br><b>");
			out.println(((HTMLJoinGrid) control).getLabel());
			out.println(": </b></td></tr>");
			out.println("<tr><td colspan='2'>");
			control.render(context);
			out.println("</td></tr>");
		}
		else if (control instanceof HTMLComboContainer) {
			// A combo container writes its own markup; no row or cell is added around it.
			control.render(context);
		}
		else {
			out.println("<tr>");
			out.print("<td width='30%' ");
			out.print(">");
			// Labelled controls print their display name with a trailing colon. Others get a
			// non-breaking space so the label cell keeps its width.
			if (control instanceof HTMLControlLabel) {
				((HTMLControlLabel) htmlControl).renderLabel(context, true);
			}
			else {
				out.print("&nbsp;");
			}
			out.print("<td ");
			out.print(">");
			control.render(context);
			out.println("</td>");
		}
	}
}
