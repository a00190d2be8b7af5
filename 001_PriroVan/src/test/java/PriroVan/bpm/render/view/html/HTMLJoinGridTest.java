package PriroVan.bpm.render.view.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

import PriroVan.bpm.defs.DataType;
import PriroVan.bpm.render.model.controls.GridColumn;
import PriroVan.bpm.render.model.controls.JoinGridSM;
import PriroVan.bpm.render.model.controls.Numeric;
import PriroVan.bpm.render.model.controls.Text;
import PriroVan.bpm.render.view.ContextFactory;

/** HTMLJoinGrid: a grid of a case form paged, sorted and filtered, and the page of rows and the pager it writes. */
public class HTMLJoinGridTest {

	/** The HTML grid (id 20) of the order lines (Product "Pn", Qty n*1000, n = 1..rows), read-only columns. */
	public static HTMLJoinGrid grid(int rows, int pageSize) {
		JoinGridSM grid = new JoinGridSM();
		grid.setId(20);
		grid.setXpath("Order.Lines");
		grid.setPageSize(pageSize);
		Text product = new Text();
		product.setId(21);
		product.setXpath("Product");
		product.setEditable(false);
		Numeric qty = new Numeric();
		qty.setId(22);
		qty.setXpath("Qty");
		qty.setDataType(DataType.INT.getValue());
		qty.setEditable(false);
		grid.getColumns().add(new GridColumn(product));
		grid.getColumns().add(new GridColumn(qty));
		ArrayList<Map<String, Object>> records = new ArrayList<Map<String, Object>>();
		for (int i = 1; i <= rows; i++) {
			Map<String, Object> record = new HashMap<String, Object>();
			record.put("id", i);
			record.put("Product", "P" + i);
			record.put("Qty", i * 1000);
			records.add(record);
		}
		grid.setValue(records);
		return (HTMLJoinGrid) HTMLControlFactory.getInstance().getControl(grid);
	}

	private static String render(HTMLJoinGrid grid) throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.getSession().setAttribute("pagecache", new PageCache(1));
		MockHttpServletResponse response = new MockHttpServletResponse();
		grid.render(ContextFactory.getServletContext(null, request, response, null, null));
		response.getWriter().flush();
		return response.getContentAsString();
	}

	@Test
	public void totalPagesAndPageNumberKeptInRange() {
		assertEquals(3, grid(5, 2).getTotalPages());
		assertEquals(2, grid(4, 2).getTotalPages());
		assertEquals(1, grid(0, 2).getTotalPages());
		HTMLJoinGrid grid = grid(5, 2);
		grid.setPageNumber(9);
		assertEquals(Integer.valueOf(3), grid.getPageNumber());
		try {
			grid.setPageNumber(0);
			fail("page 0 accepted");
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void rendersTheRowsOfItsPageAndThePager() throws Exception {
		HTMLJoinGrid grid = grid(5, 2);
		grid.setPageNumber(2);
		String html = render(grid);
		assertTrue(html, html.contains("<input type=hidden id=h_Order__Lines__3__Product name=h_Order__Lines__3__Product value='P3'/>"));
		assertTrue(html, html.contains("value='4,000'/>") && !html.contains("P2") && !html.contains("P5"));
		assertTrue(html, html.contains("<td class=\"nbTD BAHlColor\">Page</td><td class=\"nbTD gridline2\">2 of 3</td>"));
		assertTrue(html, html.contains("<td class=\"nbTD gridline2\"><b>5</b></td>"));
		assertTrue(html, html.contains("<b class =\"BAHlColor\">[</b>2<b class =\"BAHlColor\">]</b>"));
		for (String page : new String[] { "1", "3" }) {
			assertTrue(html, html.contains("Controller.do?h_action=setgridpage&h_withsave=false&h_page=" + page + "&h_idrender=20'"));
		}
		assertTrue(html, html.contains("GridController.do?h_action=sortgrid&h_colindex=1&h_idrender=20&h_ascending=true"));
	}

	@Test
	public void sortedDescendingFirstPageAndSinglePageWithoutPager() throws Exception {
		HTMLJoinGrid grid = grid(5, 2);
		grid.sort(1, false);
		String html = render(grid);
		assertTrue(html, html.indexOf("value='P5'") > 0 && html.indexOf("value='P4'") > html.indexOf("value='P5'") && !html.contains("P3"));
		html = render(grid(2, 2));
		assertTrue(html, html.contains("value='P2'") && !html.contains("setgridpage"));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void filterKeepsThePageWithinTheFilteredPages() throws Exception {
		HTMLJoinGrid grid = grid(5, 2);
		grid.setPageNumber(3);
		grid.applyFilter(1, "4", "3000");
		assertEquals(Integer.valueOf(2), grid.getPageNumber());
		String html = render(grid);
		assertTrue(html, html.contains("value='P5'") && !html.contains("value='P3'") && html.contains("<b>3</b>"));
		// a text value with " and " in it is one condition
		grid = grid(5, 2);
		JoinGridSM lines = (JoinGridSM) grid.getControl();
		((Text) lines.getColumns().get(0).getControl()).setDataType(DataType.VARCHAR.getValue());
		((List<Map<String, Object>>) lines.getValue()).get(3).put("Product", "P4 and P5");
		grid.setPageNumber(1);
		grid.applyFilter(0, "1", "P4 and P5");
		html = render(grid);
		assertEquals(1, grid.getTotalPages());
		assertTrue(html, html.contains("value='P4 and P5'") && !html.contains("value='P1'") && !html.contains("value='P2'"));
	}
}
