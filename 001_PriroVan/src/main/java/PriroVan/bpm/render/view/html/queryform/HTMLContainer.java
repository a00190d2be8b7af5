/*
 * Lays out query-form controls in HTML table rows and cells, changing each child's render before
 * handing it to the base HTML container. renderControl first prefixes the child's name with its
 * search or range type, adding "I_" for internal fields. It then swaps an internal field for its
 * inner render and, on the first combo container, gives that combo a column span of 2 and sets
 * isDCEvaluated. renderDisplayField reads that flag to lay out a dynamic combo's inner controls
 * and their output checkbox, and clears it after the last related entity. renderHTMLGroup uses the
 * servlet context's last group id so a group gets only one full-width row.
 */
package PriroVan.bpm.render.view.html.queryform;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.model.controls.Container;
import PriroVan.bpm.render.model.controls.Control;
import PriroVan.bpm.render.model.controls.DynamicCombo;
import PriroVan.bpm.render.model.controls.GenericControl;
import PriroVan.bpm.render.model.controls.queryform.Date;
import PriroVan.bpm.render.model.controls.queryform.ExtendedText;
import PriroVan.bpm.render.model.controls.queryform.Money;
import PriroVan.bpm.render.model.controls.queryform.Numeric;
import PriroVan.bpm.render.model.controls.queryform.QFControl;
import PriroVan.bpm.render.model.controls.queryform.RangeType;
import PriroVan.bpm.render.model.controls.queryform.Text;
import PriroVan.bpm.render.view.PriroVanServletContext;
import PriroVan.bpm.render.view.ControlRender;
import PriroVan.bpm.render.view.RenderContext;
import PriroVan.bpm.render.view.html.HTMLComboContainer;
import PriroVan.bpm.render.view.html.HTMLUtil;

import java.io.IOException;
import java.io.PrintWriter;

public abstract class HTMLContainer extends PriroVan.bpm.render.view.html.HTMLContainer {

	private static final Logger log = LoggerFactory.getLogger(HTMLContainer.class);
	/**
	 * True from the moment renderControl meets a combo container until renderDisplayField has
	 * written that combo's last related entity; while it is true, renderDisplayField expects its
	 * control to be an HTMLComboContainer.
	 */
	private boolean isDCEvaluated;

	public HTMLContainer(GenericControl control) {
		super(control);
		isDCEvaluated = false;
	}

	@Override
	public void renderControl(RenderContext context, ControlRender control) throws IOException {
		log.logParameters("renderInnerControl", new Object[] { context, control });
		// Runs before the unwrap below, because updateControlName needs to see the wrapper to add
		// the "I_" prefix; it renames the inner render itself.
		updateControlName(control);
		if (control instanceof HTMLInternalField) {
			control = ((HTMLInternalField) control).getControlRender();
		}
		if (control instanceof HTMLComboContainer) {
			Control innerControl = (Control) control.getControl();
			// Only the first combo seen while the flag is clear gets the span; later calls skip
			// this until renderDisplayField resets the flag.
			if (!isDCEvaluated) {
				innerControl.setColSpan(2);
				isDCEvaluated = true;
			}
		}
		// The base container receives the unwrapped render, so an internal field is laid out as
		// its inner control.
		super.renderControl(context, control);
	}

	@Override
	protected void renderHTMLGroup(RenderContext context, ControlRender control, PrintWriter out) throws IOException {
		log.logParameters("renderHTMLGroup", new Object[] { context, control, out });
		PriroVanServletContext servcontext = (PriroVanServletContext) context;
		int currentGroupId = ((Container) ((HTMLGroup) control).getControl()).getId();
		// A group whose id equals the last one written renders its children in place, with no new
		// row or cell; any other group records its id and opens its own row.
		if (servcontext.getLastGroupId() != null && servcontext.getLastGroupId().equals(currentGroupId)) {
			((HTMLGroup) control).renderInnerControls(context);
		} else {
			servcontext.setLastGroupId(currentGroupId);
			out.println("<tr>");
			// Colspan 3 by default, or the parent container's column count plus one when it has columns
			int colspan = 3;
			if (getParentContainer() != null && getParentContainer().getColumnCounter() != 0) {
				// For example, a column counter of 4 gives colspan 5.
				colspan = (getParentContainer().getColumnCounter() + 1);
			}
			out.println(String.format("<td colspan='%d'>", colspan));
			control.render(context);
			out.println("</td>");
			out.println("</tr>");
		}
	}

	@Override
	protected void renderDisplayField(RenderContext context, ControlRender control, PrintWriter out) {
		log.logParameters("renderDisplayField", new Object[] { context, control, out });
		if (isDCEvaluated) {
			HTMLComboContainer comboContainer = (HTMLComboContainer) control;
			// Horizontal combos put every inner control inside one cell holding a nested table:
			// index 0 opens it and index size-1 closes it. With 3 related entities, index 0 opens
			// and index 2 closes, then the checkbox follows.
			if (((DynamicCombo) ((HTMLComboContainer) comboContainer).getControl()).getHorizontal()) {
				// Writing the first table cell to render all the combo control
				if (comboContainer.getCurrentControlRender() == 0) {
					out.println("<td colspan=2>");
					// Adding the table
					out.println("<table width='100%' border='0'>");
				}
				// Render inner combo controls
				super.renderDisplayField(context, control, out);
				if (comboContainer.getCurrentControlRender() + 1 == ((DynamicCombo) ((HTMLComboContainer) comboContainer).getControl())
						.getRelatedEntities().size()) {
					out.println("</table>");
					// Closing the table control
					out.println("</td>");
					renderOutputCheck(control, out);
					isDCEvaluated = false;
				}
			} else {
				// Vertical combos render each inner control through the base, but write the
				// checkbox only once, after index 0; its rowspan covers all related entities.
				super.renderDisplayField(context, control, out);
				// Check the render output container to use all the table row space
				if (comboContainer.getCurrentControlRender() == 0) {
					renderOutputCheck(control, out);
				}
				if (comboContainer.getCurrentControlRender() + 1 == ((DynamicCombo) ((HTMLComboContainer) comboContainer).getControl())
						.getRelatedEntities().size()) {
					isDCEvaluated = false;
				}
			}
			
		} else {
			// A plain field is followed directly by its own output checkbox cell.
			super.renderDisplayField(context, control, out);
			renderOutputCheck(control, out);
		}
		// Adding the cached XPath-ControlId
		if (control.getControlName() != null) {
			// The key is built from the name after updateControlName has prefixed it, so the
			// cached XPath matches the name written into the HTML.
			context.getModel().getPageCache()
					.addCachedValue(HTMLUtil.HTMLIDToXPath(control.getControlName()), ((Control) control.getControl()).getId());
		}
	}

	/**
	 * Only the first matching branch applies, and a null or NONE type leaves the name unchanged. A
	 * Text with search type S named N becomes S__N; inside an internal field it becomes I_S__N.
	 */
	private void updateControlName(ControlRender control) {
		log.logParameters("updateControlName", control);
		String controlName = "";
		if (control instanceof HTMLInternalField) {
			control = ((HTMLInternalField) control).getControlRender();
			controlName = "I_";
		}
		GenericControl gControl = control.getControl();
		if (gControl instanceof Text && ((Text) gControl).getSearchType() != null) {
			controlName += ((Text) gControl).getSearchType().name() + "__" + control.getControlName();
			control.setControlName(controlName);
		} else if (gControl instanceof ExtendedText && ((ExtendedText) gControl).getSearchType() != null) {
			controlName += ((ExtendedText) gControl).getSearchType().name() + "__"
					+ control.getControlName();
			control.setControlName(controlName);
		} else if (gControl instanceof Date && ((Date) gControl).getRangeType() != null
				&& ((Date) gControl).getRangeType() != RangeType.NONE) {
			controlName += ((Date) gControl).getRangeType().name() + "__" + control.getControlName();
			control.setControlName(controlName);
		} else if (gControl instanceof Numeric && ((Numeric) gControl).getRangeType() != null
				&& ((Numeric) gControl).getRangeType() != RangeType.NONE) {
			controlName += ((Numeric) gControl).getRangeType().name() + "__" + control.getControlName();
			control.setControlName(controlName);
		} else if (gControl instanceof Money && ((Money) gControl).getRangeType() != null
				&& ((Money) gControl).getRangeType() != RangeType.NONE) {
			controlName += ((Money) gControl).getRangeType().name() + "__" + control.getControlName();
			control.setControlName(controlName);
		}
		// An internal field whose inner control matched no branch still gets the bare "I_" prefix.
		if (controlName.equals("I_")) {
			control.setControlName(controlName + control.getControlName());
		}
	}

	/**
	 * Writes a checkbox cell only for a QFControl that allows output checks. A name containing
	 * "I_" loses its first two characters and gains "P_", so "I_S__N" becomes "P_S__N"; any other
	 * name gets "U_".
	 */
	private void renderOutputCheck(ControlRender control, PrintWriter out) {
		if (control.getControl() instanceof QFControl && ((QFControl) control.getControl()).isAllowedOutputCheck()) {
			String name = "";
			if (control.getControlName().contains("I_")) {
				name = "P_" + control.getControlName().substring(2, control.getControlName().length());
			} else {
				name = "U_" + control.getControlName();
			}
			String rowSpan = "";
			if (control instanceof HTMLComboContainer) {
				// A combo's checkbox spans one row per related entity, so 3 entities give
				// rowspan='3'.
				rowSpan = "rowspan='"+((DynamicCombo)control.getControl()).getRelatedEntities().size()+"'";
			}
			// An output order of 1 makes the checkbox start checked.
			if (((QFControl) control.getControl()).getOutputOrder() == 1) {
				out.print("<td " + rowSpan + " align='right'>" + "<input  type='checkbox' name=" + name + " value='1' checked></td>");
			} else {
				out.print("<td " + rowSpan + " align='right'>" + "<input  type='checkbox' name=" + name + " value='1'></td>");
			}
			out.print("</div>");
		}
	}

}
