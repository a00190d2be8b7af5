/*
 * Renders a query form by handing header, footer, child list and child adding to a generic HTML
 * form renderer built from the same model. Before the header is written, and only if the context
 * says no form is open yet, it picks the form action from the query form's entity type. Adding a
 * tab, or a nested form that does not use the default tab, switches the wrapped form off its
 * default tab.
 */
package PriroVan.bpm.render.view.html.queryform;

import PriroVan.bpm.defs.EntType;
import PriroVan.bpm.render.model.controls.Form;
import PriroVan.bpm.render.model.controls.queryform.QueryForm;
import PriroVan.bpm.render.view.PriroVanServletContext;
import PriroVan.bpm.render.view.ControlRender;
import PriroVan.bpm.render.view.RenderContext;
import PriroVan.bpm.render.view.html.HTMLControl;

import java.io.IOException;
import java.util.Collection;

public class HTMLForm extends HTMLContainer {

	/**
	 * Holds this form's children; the collection returned by getControls is the wrapped form's,
	 * not the inherited container's.
	 */
	private PriroVan.bpm.render.view.html.HTMLForm form;
	
	public HTMLForm(Form control) {
		super(control);
		form = new PriroVan.bpm.render.view.html.HTMLForm(control);		
	}

	@Override
	public void renderHeader(RenderContext context) throws IOException {
		PriroVanServletContext servcontext = (PriroVanServletContext) context;
		if (!servcontext.isFormOpened() )
		{
			if (((QueryForm) form.getControl()).getEntType().equals(EntType.APPLICATION))
				servcontext.setFormAction("../../App/ListaDetalle/ListaItems.aspx");
			else
				servcontext.setFormAction("../../App/ListaDetalle/EntityListaItems.aspx");
		}		
		form.renderHeader(context);
	}

	@Override
	public void renderFooter(RenderContext context) throws IOException {
		form.renderFooter(context);
	}

	@Override
	public void addControl(ControlRender control) {
		// A nested query form carries its own wrapped form, whose default-tab setting is passed up
		// here.
		if(control instanceof HTMLForm && !((HTMLForm) control).getForm().isUsingDefaultTab())
		{
			form.setUsingDefaultTab(false);
		}
		if(control instanceof HTMLTab)
		{
			form.setUsingDefaultTab(false);
		}
		form.addControl(control);
	}

	@Override
	public Collection<HTMLControl> getControls() {
		return form.getControls();
	}

	public PriroVan.bpm.render.view.html.HTMLForm getForm() {
		return form;
	}

}
