/*
 * Command button tag that changes only the component type it creates. Its setProperties adds
 * nothing beyond the inherited behaviour.
 */
package PriroVan.bpm.render.myfaces.view.taglib;

import javax.faces.component.UIComponent;

import org.apache.myfaces.generated.taglib.html.ext.HtmlCommandButtonTag;

public class HtmlPriroVanCommandButtonTag extends HtmlCommandButtonTag {
	@Override
	public String getComponentType() {
		return "HtmlPriroVanCommandButton";
	}

	@Override
	protected void setProperties(UIComponent component) {
	
		super.setProperties(component);
	}


}
