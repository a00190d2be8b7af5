package PriroVan.bpm.render.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Locale;

import org.junit.Test;

import PriroVan.bpm.render.model.controls.Container;
import PriroVan.bpm.render.model.controls.Page;
import PriroVan.bpm.render.view.Actions;
import PriroVan.bpm.render.view.html.HTMLGroup;
import PriroVan.bpm.render.view.html.HTMLJoinGrid;
import PriroVan.bpm.render.view.html.HTMLJoinGridTest;
import PriroVan.bpm.render.view.html.HTMLPage;
import PriroVan.bpm.render.view.html.PageCache;

/** StateManager: the page and filters of a form's grids kept across a submit and put back on the form rendered next. */
public class StateManagerTest {

	@Test
	public void gridPagesAndFiltersKeptAcrossASubmit() {
		PageCache cache = new PageCache(1);
		HTMLJoinGrid saved = HTMLJoinGridTest.grid(5, 2);
		saved.setPageNumber(2);
		saved.applyFilter(1, "4", "2000");
		cache.addControl(saved);
		new StateManager().saveState(cache, Actions.NEXT);
		assertNull(cache.getCachedValue("gridcurrentpages"));
		new StateManager().saveState(cache, Actions.SAVE);

		HTMLPage page = new HTMLPage(new Page());
		HTMLGroup group = new HTMLGroup(new Container());
		HTMLJoinGrid same = HTMLJoinGridTest.grid(5, 2);
		HTMLJoinGrid other = HTMLJoinGridTest.grid(5, 2);
		other.getControl().setId(30);
		group.addControl(same);
		page.addControl(group);
		page.addControl(other);
		new StateManager().restoreState(cache, page, Locale.US);
		assertEquals(Integer.valueOf(2), same.getPageNumber());
		assertEquals(saved.getUserFilters(), same.getUserFilters());
		assertEquals(2, same.getTotalPages());
		assertEquals(Integer.valueOf(1), other.getPageNumber());
		assertEquals(3, other.getTotalPages());
	}
}
