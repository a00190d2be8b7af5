package PriroVan.bpm.render.view.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import PriroVan.bpm.defs.DataType;
import PriroVan.bpm.render.model.ItemValueTO;
import PriroVan.bpm.render.model.controls.List;
import PriroVan.bpm.render.view.XMLRenderContext;

/** XMLControlFactory and XMLComboBox: a combo with its options in the XML render of a form. */
public class XMLControlFactoryTest {

	private static Element render(Object control) throws Exception {
		XMLRenderContext context = new XMLRenderContext();
		XMLControlFactory.getInstance().getControl((PriroVan.bpm.render.model.controls.GenericControl) control).render(context);
		return DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader(context.getBuffer()))).getDocumentElement();
	}

	@Test
	public void comboWithItsOptions() throws Exception {
		List list = new List();
		list.setId(9);
		list.setXpath("Order.Color");
		list.setDataType(DataType.INT.getValue());
		list.setDisplayAttrib("Name");
		list.setDisplayDataType(DataType.VARCHAR.getValue());
		list.setAdditionalAttrib("Stock");
		list.setAdditionalDataType(DataType.INT.getValue());
		for (int key = 1; key <= 2; key++) {
			ItemValueTO item = new ItemValueTO();
			item.setKey(key);
			item.addValue("Name", key == 1 ? "Red" : "Blue");
			item.addValue("Stock", key * 10);
			list.getListValues().add(item);
		}
		list.setValue(2);
		Element combo = render(list);
		assertEquals("ComboBox", combo.getTagName());
		assertEquals("9", combo.getAttribute("RenderId"));
		assertEquals("Order.Color", combo.getAttribute("XPath"));
		assertEquals("2", combo.getAttribute("Value"));
		assertFalse(combo.hasAttribute("DisplayName"));
		NodeList options = combo.getElementsByTagName("Option");
		assertEquals(2, options.getLength());
		Element blue = (Element) options.item(1);
		assertEquals("2", blue.getAttribute("Value"));
		assertEquals("Blue", blue.getAttribute("Text"));
		assertEquals("20", blue.getAttribute("AdditionalText"));
	}
}
