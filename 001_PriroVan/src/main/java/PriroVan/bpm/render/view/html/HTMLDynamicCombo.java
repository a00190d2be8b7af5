/*
 * Renders a select list for one level of a chained list, whose control is a ListEntity belonging
 * to a parent List. render picks editable or read-only output from the parent List's editable
 * flag. renderEditable writes the select header, the options and the footer in that order, then
 * closes the wrapper div. The header opens that div only when the request is not an Ajax call, and
 * renderEditable closes it under the same test, so the markup stays balanced either way. The ids
 * written in the header link each level to the next one through the idChild attribute.
 */
package PriroVan.bpm.render.view.html;

import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.model.controls.Control;
import PriroVan.bpm.render.model.controls.List;
import PriroVan.bpm.render.model.controls.ListEntity;
import PriroVan.bpm.render.view.PriroVanServletContext;
import PriroVan.bpm.render.view.RenderContext;

import java.io.IOException;
import java.io.PrintWriter;

public class HTMLDynamicCombo extends HTMLCombobox {

	private Logger log = LoggerFactory.getLogger(HTMLDynamicCombo.class);

	// Properties
	private HTMLComboContainer htmlComboContainer;
	
	/**
	 * @param control
	 */
	public HTMLDynamicCombo(Control control) {
		super(control);
	}

	@Override
	public void render(RenderContext context) {
		log.logParameters("render", context);
		PriroVanServletContext servcontext = (PriroVanServletContext) context;
		// getControl must return a ListEntity here; any other control type fails with a
		// ClassCastException.
		ListEntity listEntity = (ListEntity)getControl();
		List list = listEntity.getParentList();
		
		// Editability comes from the parent List, not from the entity itself.
		if (list. getEditable())
			renderEditable(context);
		else
			renderReadOnly(servcontext);
	}

	/**
	 * @param context
	 */
	public void renderEditable(RenderContext context) {
		PriroVanServletContext servcontext = (PriroVanServletContext) context;

		ListEntity listEntity = (ListEntity)getControl();
		List list = listEntity.getParentList();

		try {
			PrintWriter out = servcontext.getResponse().getWriter();

			renderSelectHeader(servcontext, listEntity);
			renderSelectOptions(servcontext, listEntity);
			renderSelectFooter(servcontext, list);
			
			// Matches the wrapper div opened in renderSelectHeader, which is skipped under the
			// same Ajax test.
			if (!servcontext.isCalledFromAjax())
				out.println("</div>");

		} catch (IOException e) {
			throw new PriroVanRuntimeException(e);
		}
	}

	/**
	 * Renderiza la cabecera de un control de seleccion multiple
	 * @param context
	 * @param list
	 */
	@Override
	protected void renderSelectHeader(PriroVanServletContext context, List list) {
		try {
			PrintWriter out = context.getResponse().getWriter();
			String controlname = getControlName();
			ListEntity listEntity = (ListEntity)list;
			// From here on, list is the parent List, so size, render type, help text and the
			// required flag come from it, while the display name still comes from the entity.
			list = listEntity.getParentList();
			String	controlIdNext = "";

			/* Se agrega en el nombre del control un prefijo que indica la jerarquia del elemento 
			 * ej:	 h_Clase1_Clase2_nombreControl ==> Se encuentra tres niveles de jerarquia
			 * Si un control es simple, solo tendra el identificador h_nombreControl
			 */
			ListEntity childListEntity = listEntity.getChildListEntity();

			String controlId = "";

			// Id example: for control name "city", an entity with idEnt 3 whose child has its own
			// child and idEnt 5 gives id and name "h_3_city" and idChild "h_5_city". If the child
			// has no child, idChild is plain "city". With no child at all, the id is "city" and no
			// idChild attribute is written.
			if (childListEntity != null){
				controlId = "h_" + listEntity.getIdEnt() + "_" ;
				if (childListEntity.getChildListEntity() != null){
					controlIdNext = "h_" + childListEntity.getIdEnt() + "_" ;
				}
			}

			HTMLComboContainer html = getHtmlComboContainer();
			controlIdNext = controlIdNext + controlname;

			if (!context.isCalledFromAjax())
				out.println("<div id=\"dc_" + controlId + controlname + "\">");

			out.print("<select size=\"" + list.getSize() + "\"");
			out.print(String.format(" id=\"%s\"", controlId + controlname));
			out.print(String.format(" name=\"%s\"", controlId + controlname));

			if (childListEntity != null)
				out.print(String.format(" idChild=\"%s\"", controlIdNext));
			
			renderProperty(context, "submitOnChange");
			renderProperty(context, "idRender");
			
			out.print(String.format(" listType=\"%d\"", list.getRenderTypeId()));
			// A null help text becomes an empty attribute; any other text is HTML-encoded first.
			out.print(" helpText=\"" + (list.getHelpText() != null ? HTMLFormatUtil.encodeToHTML(list.getHelpText()) : "") + "\"");
			// The required flag is written as "1" or "0".
			out.print(String.format(" req=\"%s\"", list.getRequired() ? "1" : "0" ));
			out.print(" displayName=\"" + HTMLFormatUtil.encodeToHTML(listEntity.getDisplayName()) + "\"");
			// Cancels the browser's default action for Backspace (key code 8) while the select has
			// focus.
			out.print(" onkeydown=\"if (event.keyCode == 8) event.returnValue=false;\"");
			out.println(">");

			// Registers the same prefixed id that was written to the id and name attributes.
			addSession(context, controlId + controlname);
			
		} catch (IOException e) {
			throw new PriroVanRuntimeException(e);
		}
	}

	/**
	 * @return the htmlComboContainer
	 */
	public HTMLComboContainer getHtmlComboContainer() {
		return htmlComboContainer;
	}

	/**
	 * @param htmlComboContainer the htmlComboContainer to set
	 */
	public void setHtmlComboContainer(HTMLComboContainer htmlComboContainer) {
		this.htmlComboContainer = htmlComboContainer;
	}
}
