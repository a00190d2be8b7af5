package PriroVan.bpm.render.view.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import PriroVan.Defs.MagicFormDefs;
import Vision.Defs.EDataType;

/** HTMLUtil: the xpath of a control to its HTML id and back (as posted values are read), presets, and the page cache a request names. */
public class HTMLUtilTest {

	@Test
	public void xpathAndHtmlIdRoundTrip() {
		assertEquals("Case__Lines__3__Items__45__Qty", HTMLUtil.xpathToHTMLID("Case.Lines[id=3].Items[id = 45].Qty"));
		assertEquals("Case.Lines[id = 3].Items[id = 45].Qty", HTMLUtil.HTMLIDToXPath("Case__Lines__3__Items__45__Qty"));
		assertEquals("Case.Products", HTMLUtil.HTMLIDToXPath(MagicFormDefs.pfxSearchList + "Case__Products"));
		assertEquals("bigint", HTMLUtil.getPresetText(EDataType.BigInt.value__));
		assertEquals("number", HTMLUtil.getPresetText(EDataType.Money.value__));
	}

	@Test
	public void requestPageCacheWalksUpToTheNamedPage() {
		PageCache root = new PageCache(1);
		PageCache child = new PageCache(2);
		child.setParentPage(root);
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.getSession().setAttribute("pagecache", child);
		assertSame(child, HTMLUtil.getRequestPageCache(request));
		request.setParameter("h_pagecache", "1");
		assertSame(root, HTMLUtil.getRequestPageCache(request));
		request.setParameter("h_pagecache", "9");
		assertNull(HTMLUtil.getRequestPageCache(request));
	}
}
