/*
 * Writes a YesNo control as a YesNo XML element holding the shared attributes, its value and
 * submit-on-change flag, then actions, behaviours and validations.
 */
package PriroVan.bpm.render.view.xml;

import PriroVan.bpm.render.model.controls.YesNo;
import PriroVan.bpm.render.view.RenderContext;
import PriroVan.bpm.render.view.XMLRenderContext;

public class XMLYesNo extends XMLControl{

	public XMLYesNo(YesNo control) {
		super(control);
	}

	@Override
	public void render(RenderContext context) {

		// The casts fail with ClassCastException unless given an XML context and a YesNo control.
		XMLRenderContext renderContext = (XMLRenderContext)context;
		YesNo yesNo = (YesNo)getControl(); 

		renderContext.startElement("YesNo");

		super.renderAttributes(context);

		renderContext.writeAttribute("Value", String.valueOf(yesNo.getValue()));
		renderContext.writeAttribute("SubmitOnChange", String.valueOf(yesNo.getSubmitOnChange()));

		super.renderActions(renderContext);

		super.renderBehaviours(renderContext);
		
		super.renderValidations(renderContext);

		renderContext.endElement();
	}

}
