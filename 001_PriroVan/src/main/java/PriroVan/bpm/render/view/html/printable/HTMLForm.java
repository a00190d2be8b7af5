/*
 * Top-level printable form container. Its header and footer write nothing, so render emits only
 * the children's markup from renderControl, with no enclosing table of its own.
 */
package PriroVan.bpm.render.view.html.printable;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.model.controls.Form;
import PriroVan.bpm.render.view.RenderContext;

import java.io.IOException;

public class HTMLForm extends HTMLContainer {

	private Logger log = LoggerFactory.getLogger(HTMLForm.class);

	public HTMLForm(final Form control) {
		super(control);
	}

	@Override
	public void renderHeader(final RenderContext context) throws IOException {

	}

	@Override
	public void renderFooter(final RenderContext context) throws IOException {

	}
}
