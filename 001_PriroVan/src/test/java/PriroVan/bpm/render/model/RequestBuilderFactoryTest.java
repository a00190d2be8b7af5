package PriroVan.bpm.render.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;

import PriroVan.bpm.render.model.controls.Form;
import PriroVan.bpm.render.model.controls.JoinGridSM;
import PriroVan.bpm.render.model.controls.Page;
import PriroVan.bpm.render.model.data.ValueTO;
import PriroVan.bpm.render.view.Actions;
import PriroVan.bpm.render.view.html.HTMLJoinGrid;
import PriroVan.bpm.render.view.html.HTMLJoinGridTest;
import PriroVan.bpm.render.view.html.HTMLPage;
import PriroVan.bpm.render.view.html.PageCache;

/** RequestBuilderFactory and the request info builders: a posted action and its h_ values to the request info the models work on. */
public class RequestBuilderFactoryTest {

	/** A case form page at xpath "Customer" (form 50) with the order lines grid (id 20, 3 pages, edit form 61) on page 2. */
	private static PageCache formWithGrid() {
		Page page = new Page();
		page.setXPath("Customer");
		page.setDisplayForm(new Form());
		page.getDisplayForm().setId(50);
		PageCache cache = new PageCache(1);
		cache.setHtmlPage(new HTMLPage(page));
		HTMLJoinGrid grid = HTMLJoinGridTest.grid(5, 2);
		((JoinGridSM) grid.getControl()).setIdEditForm(61);
		grid.setPageNumber(2);
		cache.addControl(grid);
		return cache;
	}

	private static RequestInfo build(PageCache cache, Actions action, Object... pairs) {
		HashMap<String, Object> values = new HashMap<String, Object>();
		values.put("h_idCase", "7");
		for (int i = 0; i < pairs.length; i += 2) {
			values.put((String) pairs[i], pairs[i + 1]);
		}
		AbstractRequestInfoBuilder builder = RequestBuilderFactory.getRequestInfoBuilder(EContextType.PROCESS, action);
		builder.build(cache, values, new ArrayList<ValueTO>());
		return builder.getRequestInfo();
	}

	@Test
	public void builderPerAction() {
		assertEquals(GridRequestInfoBuilder.class, RequestBuilderFactory.getRequestInfoBuilder(EContextType.PROCESS, Actions.REMOVEGRID).getClass());
		assertEquals(LinkRequestInfoBuilder.class, RequestBuilderFactory.getRequestInfoBuilder(EContextType.PROCESS, Actions.RETURNLINK).getClass());
		assertEquals(WizardRequestInfoBuilder.class, RequestBuilderFactory.getRequestInfoBuilder(EContextType.PROCESS, Actions.PREVIOUSWIZARDFORM).getClass());
		assertEquals(JoinSearchInfoBuilder.class, RequestBuilderFactory.getRequestInfoBuilder(EContextType.PROCESS, Actions.DOJOINSEARCH).getClass());
		assertEquals(RequestInfoBuilder.class, RequestBuilderFactory.getRequestInfoBuilder(EContextType.PROCESS, Actions.NEXT).getClass());
	}

	@Test
	public void gridPageRequestedFromThePagerLink() {
		PageCache cache = formWithGrid();
		String[][] pages = { { ">", "3" }, { "<", "1" }, { ">>", "3" }, { "<<", "1" }, { "2", "2" } };
		for (String[] page : pages) {
			GridRecordRequestInfo info = (GridRecordRequestInfo) build(cache, Actions.SETGRIDPAGE, "h_idrender", "20", "h_page", page[0]);
			assertEquals(page[0], Integer.parseInt(page[1]), info.getPageRequested());
			assertEquals(Integer.valueOf(20), info.getIdRenderGrid());
			assertEquals(7, ((ProcessRequestContext) info.getRequestContext()).getIdCase());
			assertSame(cache.getHtmlPage().getPage(), info.getCurrentPage());
		}
		assertTrue(((GridRecordRequestInfo) build(cache, Actions.SETGRIDPAGE, "h_idrender", "20", "h_page", ">", "h_withsave", "true")).getSave());
	}

	@Test
	public void gridRowEditAndRemoveAddressTheRow() {
		PageCache cache = formWithGrid();
		RequestInfo edit = build(cache, Actions.EDITGRID, "h_idrendergrid", 20, "h_idrow", 4);
		assertEquals("Customer.Order.Lines[id=4]", edit.getXPathContext());
		assertEquals(61, edit.getIdFormRequested());
		RemoveRequestInfo remove = (RemoveRequestInfo) build(cache, Actions.REMOVEGRID, "h_idrendergrid", 20, "h_idrow", 4);
		assertEquals("Customer.Order.Lines[id=4]", remove.getXpathToDelete());
		assertEquals("Customer", remove.getXPathContext());
		assertEquals(50, remove.getIdFormRequested());
	}

	@Test
	public void buttonRuleSummaryAndUnsupportedAction() {
		RequestInfo info = build(null, Actions.NEXT, "h_idRuleToExecute", 33, "h_buttonXPath", "Order.Approve", "h_isSummary", "true");
		assertEquals(Integer.valueOf(33), info.getRequestButtonInfo().getIdRule());
		assertEquals("Order.Approve", info.getRequestButtonInfo().getXPath());
		assertTrue(info.getSummary());
		assertNull(build(null, Actions.NEXT).getRequestButtonInfo());
		try {
			build(null, Actions.VERIFYASYNCH);
			fail("verifyasynch built");
		} catch (IllegalArgumentException expected) {
		}
	}
}
