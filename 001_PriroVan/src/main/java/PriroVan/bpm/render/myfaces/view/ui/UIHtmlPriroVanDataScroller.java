/*
 * Extends the MyFaces data scroller so that its paging links are wrapped in a one-row HTML table.
 * The table also shows a bullet image, the current page out of the total, the total record count
 * and divider images, with labels taken from the UI resource bundle for the view's locale.
 * encodeBegin opens the table, the row and a cell, the inherited encoding writes the scroller
 * inside that cell, and encodeEnd closes them. This wrapper is written only when there is more
 * than one page. On the first render the first, previous, next and last facets are set to plain
 * text labels.
 */
package PriroVan.bpm.render.myfaces.view.ui;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.myfaces.commons.RenderJSFUtil;

import java.io.IOException;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;

import org.apache.myfaces.component.html.ext.HtmlOutputLabel;
import org.apache.myfaces.custom.datascroller.HtmlDataScroller;

public class UIHtmlPriroVanDataScroller extends HtmlDataScroller {

	private static final Logger log = LoggerFactory.getLogger(UIHtmlPriroVanDataScroller.class);

	public final static String PRIROVAN_COMPONENT_TYPE = "HtmlPriroVanDataScroller";
	/**
	 * Stored in saved state so the paging facets are created only once.
	 */
	private boolean configured;

	/**
	 * Obtains the unique id of the DataScroller html table associated to this
	 * control
	 */
	private String getDataScrollerTableId(FacesContext context) {
		log.logParameters("getDataScrollerTableId", context);
		// The client id gets "DataScroller" appended, so a client id of "form:scroller" gives
		// "form:scrollerDataScroller", which becomes the id of the wrapping table.
		String tableID = this.getClientId(context);
		tableID = new StringBuilder(String.valueOf(tableID)).append("DataScroller").toString();
		log.logReturnValue("getDataScrollerTableId", tableID);
		return tableID;
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * javax.faces.component.UIComponentBase#encodeBegin(javax.faces.context
	 * .FacesContext)
	 */
	@Override
	public void encodeBegin(FacesContext facesContext) throws IOException {
		log.logParameters("encodeBegin", facesContext);

		if (!configured) {
			// The page count at this first render decides whether the first and last facets exist,
			// since this does not run again for the same state.
			configureComponent();
			configured = true;
		}

		// Render only if the scroller has more than one page
		if (this.getPageCount() > 1) {

			// With one page or none, nothing is wrapped and only the inherited scroller output is
			// written.
			RenderJSFUtil renderUtil = new RenderJSFUtil();
			Locale currentLocale = FacesContext.getCurrentInstance().getViewRoot().getLocale();
			ResourceBundle bundle = ResourceBundle.getBundle("PriroVan.ServerFacade.Resources.UI", currentLocale);

			ResponseWriter responseWriter = facesContext.getResponseWriter();

			String tableID = getDataScrollerTableId(facesContext);
			responseWriter.startElement("TABLE", null);
			responseWriter.writeAttribute("width", "100%", null);
			responseWriter.writeAttribute("id", tableID, null);
			responseWriter.writeAttribute("prirovanType", "DataScroller", null);

			responseWriter.startElement("TR", this);

			renderUtil.renderCellWithImage(responseWriter, "../../img/lista/mainbullet.gif");

			String pageLabel = bundle.getString("DataScrollerPageLabel");
			renderUtil.renderCell(responseWriter, pageLabel);

			String pageIndex = bundle.getString("DataScrollerPageIndex");
			// The bundle text is a format pattern that receives the page index and the page count
			// in that order, e.g. index 2 and count 5.
			pageIndex = String.format(pageIndex, this.getPageIndex(), this.getPageCount());
			renderUtil.renderCell(responseWriter, pageIndex);

			renderUtil.renderCell(responseWriter, "&nbsp;");
			renderUtil.renderCellWithImage(responseWriter, "../../img/WorkPortal/dividershort.gif");

			String totalRecordsLabel = bundle.getString("DataScrollerTotalRecordsLabel");
			renderUtil.renderCell(responseWriter, totalRecordsLabel);

			// The row count is wrapped in bold markup, so 37 records give <b>37</b>.
			String totalRecords = String.format("<b>%d</b>", this.getRowCount());
			renderUtil.renderCell(responseWriter, totalRecords);

			renderUtil.renderCell(responseWriter, "&nbsp;");
			renderUtil.renderCellWithImage(responseWriter, "../../img/WorkPortal/dividershort.gif");

			// This cell is left open so the inherited encoding writes the scroller inside it;
			// encodeEnd closes it.
			responseWriter.startElement("TD", this);
		}

		super.encodeBegin(facesContext);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * javax.faces.component.UIComponentBase#encodeEnd(javax.faces.context
	 * .FacesContext)
	 */
	@Override
	public void encodeEnd(FacesContext facesContext) throws IOException {
		log.logParameters("encodeEnd", facesContext);

		// The inherited output is finished first, and the wrapper opened in encodeBegin is closed
		// after it, under the same page-count test.
		super.encodeEnd(facesContext);

		// Render only if the scroller has more than one page
		if (this.getPageCount() > 1) {

			ResponseWriter responseWriter = facesContext.getResponseWriter();

			// An empty cell of 60% width is written, and then the cell, row and table opened in
			// encodeBegin are closed.
			responseWriter.startElement("TD", this);
			responseWriter.writeAttribute("width", "60%", null);
			responseWriter.endElement("TD");

			responseWriter.endElement("TD");
			responseWriter.endElement("TR");

			responseWriter.endElement("TABLE");
		}
	}

	/**
	 * Creates a facelet to put it as child of this component as a paging clause
	 */
	private UIComponent creataPaginationFacelet(String label) {
		log.logParameters("creataPaginationFacelet", label);
		HtmlOutputLabel facelet = (HtmlOutputLabel) getFacesContext().getApplication().createComponent(
				"org.apache.myfaces.HtmlOutputLabel");
		facelet.setValue(label);
		log.logReturnValue("creataPaginationFacelet", facelet);
		return facelet;
	}

	/**
	 * Configures the sub components of the control
	 */
	public void configureComponent() {
		log.logParameters("configureComponent", null);

		// The jump-to-first and jump-to-last labels appear only with four or more pages; with
		// three pages only "<" and ">" are set.
		if (this.getPageCount() > 3) {
			UIComponent first = creataPaginationFacelet("<<");
			this.setFirst(first);
		}

		UIComponent previous = creataPaginationFacelet("<");
		this.setPrevious(previous);

		UIComponent next = creataPaginationFacelet(">");
		this.setNext(next);

		if (this.getPageCount() > 3) {
			UIComponent last = creataPaginationFacelet(">>");
			this.setLast(last);
		}
	}

	/**
	 * @see javax.faces.component.UIComponentBase#saveState(javax.faces.context.FacesContext
	 *      )
	 */
	@Override
	public Object saveState(FacesContext context) {
		log.logParameters("saveState", context);
		// Slot 0 holds the configured flag and slot 1 the superclass state, matching the order
		// restoreState reads.
		Object[] state = new Object[2];
		state[0] = this.configured;
		state[1] = super.saveState(context);
		log.logReturnValue("saveState", state);
		return state;
	}

	/**
	 * @see javax.faces.component.UIComponentBase#restoreState(javax.faces.context.FacesContext
	 *      , java.lang.Object)
	 */
	@Override
	public void restoreState(FacesContext context, Object state) {
		log.logParameters("restoreState", new Object[] { context, state });
		Object[] savedState = (Object[]) state;
		this.configured = (Boolean) savedState[0];
		super.restoreState(context, savedState[1]);
	}
}
