package PriroVan.bpm.render.view.html;

import PriroVan.Defs.ETypeDisplayField;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.defs.ContainerType;
import PriroVan.bpm.render.model.controls.Container;
import PriroVan.bpm.render.model.controls.ContainerControl;
import PriroVan.bpm.render.model.controls.Control;
import PriroVan.bpm.render.model.controls.DynamicCombo;
import PriroVan.bpm.render.model.controls.Form;
import PriroVan.bpm.render.model.controls.GenericControl;
import PriroVan.bpm.render.model.controls.JoinGrid;
import PriroVan.bpm.render.model.controls.Label;
import PriroVan.bpm.render.view.PriroVanServletContext;
import PriroVan.bpm.render.view.ControlRender;
import PriroVan.bpm.render.view.RenderContext;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collection;

public abstract class HTMLContainer extends HTMLControl implements
		HTMLControlContainer {

	/**
	 * Variable miembro que almacena la coleccion de controles asociada a la
	 * clase HTMLContainer.
	 */
	private Collection<HTMLControl> controls;

	/** Variable miembro que almacena la instancia de la clase logger */
	private Logger log = LoggerFactory.getLogger(HTMLContainer.class);
	/** Variable miembro que controla el etiquetado tr */
	private boolean trOpened = false;

	/**
	 * Creates a new instance of HTMLContainer
	 */
	public HTMLContainer(final GenericControl control) {
		super(control);
		controls = new ArrayList<HTMLControl>();
	}

	/**
	 * Este getter devuelve la coleccion de controles asociada a la clase
	 * HTMLContainer.
	 * 
	 * @return Returns la coleccion de controles asociada a la clase
	 *         HTMLContainer.
	 */
	public Collection<HTMLControl> getControls() {
		return controls;
	}

	/**
	 * Este setter asigna el valor de la coleccion de controles asociada a la
	 * clase HTMLContainer.
	 * 
	 * @param anControls
	 *            Variable que contiene la coleccion de controles asociada a la
	 *            clase HTMLContainer.
	 */
	public void setControls(final Collection<HTMLControl> anControls) {
		controls = anControls;
	}

	/**
	 * Este metodo agrega un control asociado a la clase HTMLContainer.
	 * 
	 * @param control
	 *            Variable que contiene el control a agregar.
	 */
	public void addControl(final ControlRender control) {
		// The cast fails with ClassCastException at add time for any ControlRender that is not an
		// HTMLControl.
		controls.add((HTMLControl) control);
	}

	/**
	 * Renderiza todos los controles que pertenecen a este HTMLContainer.
	 * 
	 * @param context
	 *            Contexto de servlet.
	 */

	public void renderInnerControls(final RenderContext context)
			throws IOException {
		for (ControlRender control : getControls()) {
			renderControl(context, control);
			if (control instanceof HTMLComboContainer) {
				final HTMLComboContainer dynamicContainer = (HTMLComboContainer) control;
				// The loop ends only because rendering a combo advances it: renderHTMLControl
				// calls next() on each pass. A render path that does not advance the combo would
				// never leave this loop.
				while (dynamicContainer.hasNext())
					renderControl(context, control);
			}
		}
	}

	@Override
	public void render(final RenderContext context) {

		try {
			log.logParameters("render", context);
			renderHeader(context);
			// Resetting here keeps a row left open by an earlier render from stopping the first
			// inner control from opening its own <tr>.
			setTrOpened(false);
			renderInnerControls(context);
			renderFooter(context);
		} catch (IOException e) {
			// render cannot throw IOException, so write failures are rethrown unchecked.
			throw new PriroVanRuntimeException(e);
		}
	}

	public void renderReadOnly(final RenderContext context) {
		render(context);
	}

	/**
	 * Maneja el encabezado del control.
	 * 
	 * @param context
	 *            Contexto de servlet.
	 * @throws IOException
	 *             : Excepcion.
	 */

	public abstract void renderHeader(RenderContext context) throws IOException;

	/**
	 * Maneja el pie de pagina del control.
	 * @param context Contexto de servlet.
	 * @throws IOException Excepcion.
	 */

	public abstract void renderFooter(RenderContext context) throws IOException;

	/**
	 * Maneja el renderizado de un control especificado.
	 * 
	 * @param context
	 *            Contexto de servlet.
	 * @param control
	 *            Variable que contiene el control a renderizar.
	 * @throws IOException
	 */
	public void renderControl(final RenderContext context,
			final ControlRender control) throws IOException {
		log.logParameters("renderControl", context, control);
		// The context must be a PriroVanServletContext, or this cast throws ClassCastException.
		PriroVanServletContext servcontext = ((PriroVanServletContext) context);
		PrintWriter out = servcontext.getResponse().getWriter();

		// Any row still open is closed before a form, so the form's markup never lands inside a
		// half-built row.
		if (control instanceof HTMLForm && isTrOpened()) {
			// Close the line because the next control is a container
			out.println("</tr>");
			setTrOpened(false);
		}

		if (control instanceof HTMLContainer) {
			// Forms are rendered directly; groups are wrapped in a row
			// spanning the parent's columns
			if (((HTMLContainer) control).getControl() instanceof Form){
				control.render(context);
			}
			else if( (((Container) (((HTMLContainer) control).getControl()))
					.getContainerType()).equals(ContainerType.GROUP)){
				renderHTMLGroup(context, control, out);
			} else {
				control.render(context);
			}
		} else if (control instanceof HTMLRenderValidationCode
				|| control instanceof HTMLRenderActionCode
				|| control instanceof HTMLRenderBehaviourCode) {
			control.render(context);
		} else if (control instanceof HTMLJoinGrid) {
			renderHTMLJoinGrid(context, control, out);
		} else {
			// Render a normal control
			renderHTMLControl(context, control, out);
		}
	}

	/**
	 * Este metodo permite verificar si la fila (tr) actual esta abierta.
	 * 
	 * @return Regresa verdadero si la fila (tr) actual esta abierta.
	 */
	public boolean isTrOpened() {
		return trOpened;
	}

	/**
	 * Este metodo permite cambiar el valor de la propiedad que indica si la fila (tr) actual esta abierta
	 * @param trOpened
	 */
	public void setTrOpened(final boolean trOpened) {
		this.trOpened = trOpened;
	}

	/**
	 * Getter para obtener el contador de columnas asociado al controlRender
	 * @return Columna asociada al controlRender
	 */
	public int getColumnCounter() {
		// The control must be a ContainerControl. A null counter throws NullPointerException on
		// unboxing.
		Integer columnCounter = ((ContainerControl) getControl()).getColumnCounter();
		log.logReturnValue("getColumnCounter", columnCounter);
		return columnCounter;
	}

	/**
	 * Renderiza el control especificado.
	 * @param htmlControl
	 * @param out
	 * @param context
	 * @param control
	 */
	protected void renderControl(final HTMLControl htmlControl,
			final PrintWriter out, final RenderContext context,
			final ControlRender control) {
		// Write the td
		if (htmlControl.getControlName() != null
				&& htmlControl.getControlName().length() > 0) {
			out.print("<td name=\"RR_" + htmlControl.getControlName()
					+ "\" id=\"RR_" + htmlControl.getControlName() + "\"");
		} else {
			out.print("<td ");
		}

		if (control.getControl() instanceof Control) {
			final Control innerControl = (Control) control.getControl();
			// colspan is written only when it is greater than 1.
			if (innerControl.getColSpan() > 1)
				htmlControl.renderProperty(context, "colspan");
		}

		htmlControl.renderProperty(context, "valuealign", "align");
		// The width is written only for a non-empty valueWidth, whereas labelWidth in renderLabel
		// is always passed through.
		if (htmlControl.getProperty("valueWidth") != null
				&& htmlControl.getProperty("valueWidth").toString().length() > 0)
			htmlControl.renderProperty(context, "valueWidth", "width");
		out.print(">");
		control.render(context);
		out.println("</td>");

	}

	/**
	 * Renderiza la etiqueta del control especificado.
	 * @param control Variable que contiene el controlRender a renderizar.
	 * @param context Contexto de servlet.
	 * @param htmlControl Variable que contiene el control html a renderizar.
	 * @param out Variable que contiene la salida de datos a ser escrita.
	 */
	protected void renderLabel(final ControlRender control,
			final RenderContext context, final HTMLControl htmlControl,
			final PrintWriter out) {
		// Render the label
		if (htmlControl.getControlName() != null
				&& htmlControl.getControlName().length() > 0) {
			out.print("<td name=\"RR_" + htmlControl.getControlName()
					+ "\" id=\"RR_" + htmlControl.getControlName() + "\"");
		} else {
			out.print("<td ");
		}

		htmlControl.renderProperty(context, "labelWidth", "width");
		htmlControl.renderProperty(context, "labelalign", "align");
		htmlControl.renderProperty(context, "labelcolspan", "colspan");
		out.print(">");
		// Callers pass the same object as control and htmlControl, so the cast applies to the
		// instance just checked.
		if (control instanceof HTMLControlLabel) {
			((HTMLControlLabel) htmlControl).renderLabel(context, true);
		} else {
			out.print("&nbsp;");
		}
		out.println("</td>");

	}

	/* (non-Javadoc)
	 * @see PriroVan.bpm.render.view.html.HTMLControl#setParentPage(PriroVan.bpm.render.view.html.HTMLPage)
	 */
	@Override
	public void setParentPage(final HTMLPage parentPage) {

		super.setParentPage(parentPage);

		for (ControlRender control : getControls()) {
			((HTMLControl)control).setParentPage(parentPage);
			// Combo containers also hand the page on to their inner controls, together with their
			// parent control.
			if(control instanceof HTMLComboContainer) {
				((HTMLComboContainer)control).setParentPageInnerControls(parentPage, ((HTMLComboContainer)control).getParentControl());
			}
		}
	}

	/**
	 * Nested containers are reset recursively, and combos are rewound to their first item so they
	 * can be iterated again.
	 */
	public void resetControls() {
		for (HTMLControl innerControl : getControls()) {
			if (innerControl instanceof HTMLContainer) {
				((HTMLContainer) innerControl).resetControls();
			} else if (innerControl instanceof HTMLComboContainer) {
				((HTMLComboContainer) innerControl).setCurrentControlRender(0);
			}
		}
	}

	/**
	 * Renderiza el displayField de un control
	 * 
	 * @param context
	 *            Contexto del servlet.
	 * @param control
	 *            Control.
	 * @param out
	 */
	protected void renderDisplayField(final RenderContext context,
			final ControlRender control, final PrintWriter out) {
		HTMLControl htmlControl = (HTMLControl) control;
		// Hidden controls are displayed as the Value; other controls without
		// their own display type are displayed as the Label

		int displayType;
		// Only labelled controls holding a Control use their own display type. Hidden fields
		// render as value only, and everything else renders as label only.
		if (control instanceof HTMLControlLabel
				&& control.getControl() instanceof Control)
			displayType = ((Control) control.getControl()).getDisplayType();
		else if (control instanceof HTMLHidden)
			displayType = (int) ETypeDisplayField.Value.value__; // Set the display type to value
		else
			displayType = (int) ETypeDisplayField.Label.value__; // Set the display type to Label

		// These checks are independent ifs. A display type matching none of them writes no cell,
		// yet the row opened by the caller stays open.
		if (displayType == ETypeDisplayField.Both.value__) {
			// Render a label td
			renderLabel(control, context, htmlControl, out);
			// Render a control td
			renderControl(htmlControl, out, context, control);

		}
		if (displayType == ETypeDisplayField.Label.value__) {
			// Render a label td
			renderLabel(control, context, htmlControl, out);

		}
		if (displayType == ETypeDisplayField.Reversed.value__) {
			// Render a control td
			renderControl(htmlControl, out, context, control);
			// Render a label td
			renderLabel(control, context, htmlControl, out);

		}
		if (displayType == ETypeDisplayField.Value.value__) {
			// Render a control td
			renderControl(htmlControl, out, context, control);
		}

		// The label and value are stacked in a nested table, so together they fill a single column
		// of the parent row. The value is rendered directly, without the RR_ id, colspan or width
		// used by renderControl.
		if (displayType == ETypeDisplayField.Vertical.value__) {
			// Open the cell and a table
			out.print("<td>");
			out.print("<table>");
			// Open a new line for the control
			out.print("<tr><td ");
			htmlControl.renderProperty(context, "labelalign", "align");
			htmlControl.renderProperty(context, "labelcolspan", "colspan");
			out.print(">");
			if (control instanceof HTMLControlLabel) {
				((HTMLControlLabel) htmlControl).renderLabel(context, true);
			} else {
				out.print("&nbsp;");
			}
			out.print("</td></tr><tr><td ");
			htmlControl.renderProperty(context,
					"valuealign", "align");
			out.print(">");
			htmlControl.render(context);
			out.print("</td></tr></table></td>");
		}
	}

	/**
	 * Maneja el renderizado de una propiedad HTML grupo
	 * 
	 * @param context
	 *            Contexto del servlet.
	 * @param control
	 *            Control.
	 * @param out
	 *            Salida de datos.
	 * @throws IOException
	 */
	protected void renderHTMLGroup(final RenderContext context,
			final ControlRender control, final PrintWriter out)
			throws IOException {
		PriroVanServletContext servcontext = (PriroVanServletContext) context;
		int currentGroupId = ((Container) (((HTMLGroup) control).getControl()))
				.getId();
		// lastGroupId lives in the shared servlet context, so it carries across containers. When
		// the group matches the last one opened, only its inner controls are written, with no
		// header, footer or wrapping row.
		if (servcontext.getLastGroupId() != null
				&& servcontext.getLastGroupId().equals(currentGroupId)) {
			// Render the controls inside the group
			((HTMLGroup) control).renderInnerControls(context);
		} else {
			// Mark current Id
			servcontext.setLastGroupId(currentGroupId);
			// Open a tr
			out.println("<tr>");
			// The group cell spans 2 columns unless this container's parent reports a non-zero
			// column counter. For example, a parent counter of 4 gives colspan='4'.
			int colspan = 2;
			if (getParentContainer() != null
					&& getParentContainer().getColumnCounter() != 0) {
				colspan = getParentContainer().getColumnCounter();
			}

			out.println(String.format("<td colspan='%d'>", colspan));

			// Render the group
			control.render(context);

			out.println("</td>");
			out.println("</tr>");

		}
	}

	/**
	 * Maneja el renderizado de una propiedad HTML de una grilla.
	 * 
	 * @param context
	 *            Contexto de servlet.
	 * @param control
	 *            ControlRender.
	 * @param out
	 *            Variable que contiene la salida de datos a ser escrita.
	 */
	protected void renderHTMLJoinGrid(final RenderContext context,
			final ControlRender control, final PrintWriter out) {
		// A colspan of 0 is treated as unset and becomes 2.
		int colspan = ((JoinGrid) ((HTMLJoinGrid) control).getControl())
				.getColSpan();

		if (colspan == 0) {
			colspan = 2;
		}

		// Open a line and add the label as the table header
		if (((Control) control.getControl()).getDisplayType() == 1
				|| ((Control) control.getControl()).getDisplayType() == 2) {
			out.println("<tr><td colspan='" + colspan + "'>");
			out.println(((HTMLJoinGrid) control).getLabel());
			out.println("</td></tr>");
		}
		// Open a line
		out.println("<tr><td colspan='" + colspan + "'>");
		// Render the control
		control.render(context);
		out.println("</td></tr>");

	}

	/**
	 * Maneja el renderizado de un control en HTML.
	 * 
	 * @param context
	 *            Contexto de servlet.
	 * @param control
	 *            Control a renderizar.
	 * @param out
	 *            Variable de salida de datos.
	 * @throws IOException
	 */
	protected void renderHTMLControl(final RenderContext context,
			final ControlRender control, final PrintWriter out)
			throws IOException {
		HTMLControl htmlControl = (HTMLControl) control;
		// Controls share one row until one with a line break closes it. The row gets the RR_ name
		// only when opened by a control that has a line break.
		if (!isTrOpened()) {
			// Open a TR if needed
			if (control.hasLineBreak()) {
				String name = htmlControl.getControlName();
				// For label control
				if (name == null && htmlControl.getControl() instanceof Label) {
					name = String.valueOf((((Label) htmlControl.getControl())
							.getId()));
				}
				out.println(String.format("<tr name=\"RR_%s\" id=\"RR_%s\">",
						name, name));
			} else {
				out.println("<tr>");// Render a tag open
			}
			setTrOpened(true);
		}
		this.renderDisplayField(context, control, out);

		if (control instanceof HTMLComboContainer) {
			boolean closeLine = false;

			HTMLComboContainer comboContainer = (HTMLComboContainer) control;
			// Advancing before hasNext() means hasNext() tells whether items remain after the one
			// just written. Horizontal combos keep their items in one row. Vertical combos close
			// the row after every item but the last, and the last item closes it only if the combo
			// has a line break.
			comboContainer.next(); // Get te next control to render
			if (comboContainer.hasNext()) { // vertical combos close the line after each item
				if (!((DynamicCombo) comboContainer.getControl())
						.getHorizontal()) {
					closeLine = true;
				}
			} else { // last item: close the line if the combo has a line break

				if (comboContainer.hasLineBreak()) {
					closeLine = true;
				}

			}

			if (closeLine) {
				// Close a TR if needed
				out.println("</tr>"); // Render a tag close
				setTrOpened(false);
			}

		} else {
			// For ordinary controls, a line break means the control ends its row.
			if (isTrOpened() && control.hasLineBreak()) {
				// Close a TR if needed
				out.println("</tr>"); // Render a tag close
				setTrOpened(false);
			}

		}
	}

}
