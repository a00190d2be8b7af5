package PriroVan.bpm.render.myfaces.view.taglib;

import org.apache.myfaces.custom.datascroller.HtmlDataScrollerTag;

/**
 * Default configuration for the PriroVan data scroller
 */
public class HtmlPriroVanDataScrollerTag extends HtmlDataScrollerTag{

	/**
	 * These defaults are set in the constructor, so attributes written on the tag replace them.
	 * Paging controls are hidden when there is only one page.
	 */
	public HtmlPriroVanDataScrollerTag() {
		//Setting the default properties for the datascroller
		setFastStep("10");
		setPageCountVar("pageCount");
		setPageIndexVar("pageIndex");
		
		setRowsCountVar("rowsCount");
		setDisplayedRowsCountVar("displayedRowsCountVar");
		setPaginator("true");
		setPaginatorMaxPages("9");
		setPaginatorActiveColumnStyle("font-weight:bold;");
			
		setRenderFacetsIfSinglePage("false");
	}
	
	@Override
	public String getComponentType() {
		return "HtmlPriroVanDataScroller";
	}

}
