/*
 * Writes a text query-form control as a Text XML element. The shared attributes come first, then
 * the text settings such as retype, size, value, maximum length, regular expression and search
 * type, plus the output settings. The action, behaviour and validation children follow.
 */
package PriroVan.bpm.render.view.xml.queryform;

import PriroVan.bpm.render.model.controls.queryform.Text;
import PriroVan.bpm.render.view.RenderContext;
import PriroVan.bpm.render.view.XMLRenderContext;
import PriroVan.bpm.render.view.xml.XMLControl;

class XMLText extends XMLControl {

	public XMLText(Text text) {
		super(text);
	}

	@Override
	public void render(RenderContext context) {
		XMLRenderContext renderContext = (XMLRenderContext)context;
		Text text = (Text)this.getControl();
		// Start Element
		renderContext.startElement("Text");

		// Render Attributes
		super.renderAttributes(context);
		renderContext.writeAttribute("Retype", String.valueOf(text.getRetype()));
		renderContext.writeAttribute("Size", String.valueOf(text.getSize()));
		// The Object cast selects String.valueOf(Object), so a null value is written as the text
		// null.
		renderContext.writeAttribute("Value", String.valueOf((Object)text.getValue()));
		renderContext.writeAttribute("MaxLength", String.valueOf(text.getMaxLength()));
		// The regular expression is passed as is rather than through String.valueOf.
		renderContext.writeAttribute("RegExp", text.getRegExp());
		renderContext.writeAttribute("SearchType", String.valueOf(text.getSearchType()));
		renderContext.writeAttribute("OutputOrder", String.valueOf(text.getOutputOrder()));
		renderContext.writeAttribute("OutputCheck", String.valueOf(text.isAllowedOutputCheck()));

		// Rendering specils nodes
		super.renderActions(renderContext);
		super.renderBehaviours(renderContext);
		super.renderValidations(renderContext);

		// End Element
		renderContext.endElement();

	}
}
