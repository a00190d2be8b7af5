package PriroVan.bpm.render.view.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Locale;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

import PriroVan.bpm.defs.DataType;
import PriroVan.bpm.render.model.ItemValueTO;
import PriroVan.bpm.render.model.controls.List;
import PriroVan.bpm.render.model.controls.Text;
import PriroVan.bpm.render.view.ContextFactory;
import PriroVan.bpm.render.view.ControlRender;
import PriroVan.bpm.resources.LocaleCache;

/** The markup HTMLText and HTMLCombobox write for a control of a form, editable and read-only, and their place in the page cache. */
public class HTMLControlRendersTest {

	private PageCache cache;

	/** Renders the control in a new request whose session holds a new page cache. */
	private String render(ControlRender render) throws Exception {
		LocaleCache.setUserUILocale(Locale.US);
		MockHttpServletRequest request = new MockHttpServletRequest();
		cache = new PageCache(1);
		request.getSession().setAttribute("pagecache", cache);
		MockHttpServletResponse response = new MockHttpServletResponse();
		render.render(ContextFactory.getServletContext(null, request, response, null, null));
		response.getWriter().flush();
		return response.getContentAsString().replace("\r", "");
	}

	@Test
	public void textEditableAndReadOnly() throws Exception {
		Text text = new Text();
		text.setId(5);
		text.setXpath("Case.Customer.Name");
		text.setValue("O'Neil");
		text.setMaxLength(30);
		text.setRequired(true);
		text.setDisplayName("Name");
		HTMLText render = new HTMLText(text);
		String html = render(render);
		assertTrue(html, html.startsWith("<input type=text id=Case__Customer__Name name=Case__Customer__Name "));
		assertTrue(html, html.contains(" value='O&#39;Neil' maxlength=30 size=30 req=1 displayName=\"Name\" preset=\"texto\" "));
		assertSame(render, cache.getControl(5));
		assertSame(render, cache.getControlByName("Case__Customer__Name"));

		text.setSize(10);
		text.setRegExp("[A-Z]+");
		html = render(new HTMLText(text));
		assertTrue(html, html.contains(" size=10 req=1") && html.contains(" regExp=\"[A-Z]+\" preset=\"regExp\" "));

		text.setEditable(false);
		assertEquals("O&#39;Neil\n<input type=hidden id=h_Case__Customer__Name name=h_Case__Customer__Name value='O&#39;Neil'/>\n",
				render(new HTMLText(text)));
	}

	@Test
	public void comboWithItemsEditableAndReadOnly() throws Exception {
		List list = new List();
		list.setId(9);
		list.setXpath("Case.Color");
		list.setDisplayAttrib("Name");
		list.setDisplayDataType(DataType.VARCHAR.getValue());
		list.setAdditionalAttrib("Stock");
		list.setAdditionalDataType(DataType.INT.getValue());
		for (int key = 1; key <= 2; key++) {
			ItemValueTO item = new ItemValueTO();
			item.setKey(key);
			item.addValue("Name", key == 1 ? "Red" : "Blue");
			item.addValue("Stock", key == 1 ? 1500 : 20);
			list.getListValues().add(item);
		}
		list.setValue(2);
		list.setSubmitOnChange(true);
		String html = render(new HTMLCombobox(list));
		assertTrue(html, html.startsWith("<select  size=\"0\" id=\"Case__Color\" name=\"Case__Color\" submitOnChange='true' idRender='9' listType=\"1\""));
		assertTrue(html, html.contains("<OPTION value=\"\">--------------------</OPTION>\n<OPTION value=\"1\" >Red - 1,500</OPTION>\n"
				+ "<OPTION value=\"2\"  selected >Blue - 20</OPTION>\n</select>"));
		list.setValue(null);
		assertTrue(render(new HTMLCombobox(list)).contains("<OPTION value=\"\" selected >"));
		list.setValue(1);
		list.setEditable(false);
		assertEquals("Red - 1,500<input type=hidden id=h_Case__Color name=h_Case__Color value='1'/>\n", render(new HTMLCombobox(list)));
	}
}
