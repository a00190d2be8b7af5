/*
 * Renders a join grid control as an HTML table written straight to the servlet response, with a
 * sortable and filterable header, a paged and optionally grouped body, a pager footer, and
 * optional add, edit and delete links. The constructor reads the control's subtype to decide which
 * of add, edit, delete and summarize apply and how many extra action columns there are. render
 * then settles the locale and page number on the GridModel and writes the header, then either the
 * data rows or an error row, then the footer and the add link. Every data row reuses the same
 * column controls, so each row first gets its own name, value and rule results, and copies of the
 * column's validations, actions and behaviours are added to the page form. Header and filter rows
 * iterate the label renderers given through addColumn, so those must be added before rendering, in
 * the same order as the grid's columns.
 */
package PriroVan.bpm.render.view.html;

import PriroVan.EntityManager.Entities.BEComparerUnit;
import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.EntityManager.Entities.BaseEntityUtil;
import PriroVan.EntityManager.Entities.EntityPK;
import PriroVan.EntityManager.Entities.LetterUploadRecord;
import PriroVan.EntityManager.I18N.EntityLocalizator;
import PriroVan.EntityManager.I18N.IEntityLocalizator;
import PriroVan.EntityManager.Persistence.PersistenceManager;
import PriroVan.EntityManager.Persistence.PersistenceManagerFactory;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.PAL.Util.Format.DateFormat;
import PriroVan.PAL.wfes.WFEServiceLocator;
import PriroVan.Rules.CRule;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.UI.Util.CUserFieldResponse;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.CAPIWorkItem;
import PriroVan.WFES.CWorkItem;
import PriroVan.bpm.render.metadata.MetadataException;
import PriroVan.bpm.render.metadata.RenderException;
import PriroVan.bpm.render.metadata.entities.Entity;
import PriroVan.bpm.render.metadata.entities.MetadataEntitiesServiceLocator;
import PriroVan.bpm.render.metadata.entities.Render;
import PriroVan.bpm.render.metadata.entities.RenderFacade;
import PriroVan.bpm.render.model.CaseInfo;
import PriroVan.bpm.render.model.DynamicListBuilder;
import PriroVan.bpm.render.model.EntitiesCollectionRender;
import PriroVan.bpm.render.model.GridRecordRequestInfo;
import PriroVan.bpm.render.model.InvalidExpressionException;
import PriroVan.bpm.render.model.ItemValueTO;
import PriroVan.bpm.render.model.ListBuilder;
import PriroVan.bpm.render.model.ProcessRequestContext;
import PriroVan.bpm.render.model.RowItemValueTO;
import PriroVan.bpm.render.model.controls.ContainerControl;
import PriroVan.bpm.render.model.controls.Control;
import PriroVan.bpm.render.model.controls.DynamicCombo;
import PriroVan.bpm.render.model.controls.FavoritesCombo;
import PriroVan.bpm.render.model.controls.Form;
import PriroVan.bpm.render.model.controls.GenericControl;
import PriroVan.bpm.render.model.controls.GridColumn;
import PriroVan.bpm.render.model.controls.GridSelectColumn;
import PriroVan.bpm.render.model.controls.Hidden;
import PriroVan.bpm.render.model.controls.IncludeFact;
import PriroVan.bpm.render.model.controls.JoinGrid;
import PriroVan.bpm.render.model.controls.JoinGridFilter;
import PriroVan.bpm.render.model.controls.JoinGridMM;
import PriroVan.bpm.render.model.controls.JoinGridSM;
import PriroVan.bpm.render.model.controls.JoinGridSimple;
import PriroVan.bpm.render.model.controls.Letter;
import PriroVan.bpm.render.model.controls.Link;
import PriroVan.bpm.render.model.controls.List;
import PriroVan.bpm.render.model.controls.ListColumn;
import PriroVan.bpm.render.model.controls.Money;
import PriroVan.bpm.render.model.controls.Numeric;
import PriroVan.bpm.render.model.controls.RenderAction;
import PriroVan.bpm.render.model.controls.RenderActionTarget;
import PriroVan.bpm.render.model.controls.RenderBehaviour;
import PriroVan.bpm.render.model.controls.RenderExpressionCollection;
import PriroVan.bpm.render.model.controls.RenderExpressionType;
import PriroVan.bpm.render.model.controls.RenderValidation;
import PriroVan.bpm.render.model.controls.SearchList;
import PriroVan.bpm.render.model.controls.SearchListSelectControl;
import PriroVan.bpm.render.model.controls.Upload;
import PriroVan.bpm.render.model.controls.UserField;
import PriroVan.bpm.render.model.controls.YesNo;
import PriroVan.bpm.render.model.controls.queryform.QFControl;
import PriroVan.bpm.render.view.Actions;
import PriroVan.bpm.render.view.PriroVanServletContext;
import PriroVan.bpm.render.view.GridModel;
import PriroVan.bpm.render.view.RenderContext;
import PriroVan.bpm.render.view.ViewServiceLocator;
import PriroVan.bpm.resources.LocaleCache;
import PriroVan.bpm.rules.RuleFacade;
import PriroVan.bpm.rules.RuleServiceLocator;
import PriroVan.bpm.rules.RuleUtil;
import PriroVan.bpm.wfe.WFEFacade;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;

/**
 * Holds per-instance render state (model, page number, cached form expression collections, page
 * cache) that lasts across render, sort, applyFilter and setPageNumber calls on the same object.
 */
public class HTMLJoinGrid extends HTMLControl {

	/**
	 * Stores the current page number
	 */
	private Integer pageNumber = null;
	private static final Logger log = LoggerFactory.getLogger(HTMLJoinGrid.class);
	/**
	 * The columns.
	 */
	private Collection<HTMLControlLabel> columns = new ArrayList<HTMLControlLabel>();
	/**
	 * The width
	 */
	private int width = 100;
	public String headerVAlign = "top";
	public String headerClassName = "ListHeaderLinks";
	/**
	 * Gates only the page-position and total-record cells in the footer; the arrow and page links
	 * do not depend on it, and nothing in this class changes it.
	 */
	private boolean showFooter = true;
	/**
	 * Chooses how pager links post: false means an AJAX page change without saving, true means a
	 * full form submit with save. Set in the constructor, and switched to true during
	 * renderTableData as soon as any rendered column control is editable.
	 */
	private boolean displayFormEditable = true;
	/**
	 * Number of grid columns plus one for each of the edit and delete link columns; used as the
	 * colspan of the shadow, add-link, error and bottom-border rows.
	 */
	private int columnsCount;
	/**
	 * Grid model over the current grid
	 */
	private GridModel model = null;
	/**
	 * Stores if each row display a delete button
	 */
	private Boolean allowDelete = null;
	private boolean allowEdit = false;
	private boolean allowAdd = true;
	private String editLabel = "";
	private String deleteLabel = "";
	private boolean allowSummarize = false;
	private RenderExpressionCollection formActions = null;
	private RenderExpressionCollection formBehaviours = null;
	private RenderExpressionCollection formValidations = null;
	/**
	 * Assigned from the request at the start of render; the add-link, popup edit link and
	 * getFocusName read it, so they depend on render having run first.
	 */
	private PageCache cache = null;
	private Locale i18nLocale;

	/**
	 * Constructor
	 * 
	 * @param control the control that owns the renderer.
	 */
	public HTMLJoinGrid(JoinGrid control) {
		// super is called with the raw control; the cast to JoinGrid below assumes every control
		// handed to this renderer is a JoinGrid.
		super(control);

		model = new GridModel();

		// Sets i18nLocale
		if (i18nLocale == null) {
			// At construction the field has not been assigned yet, so this always takes the user's
			// locale from LocaleCache; render checks it again later.
			i18nLocale = LocaleCache.getUserI18NLocale();

		}
		model.setI18nLocale(i18nLocale);

		JoinGrid gridControl = (JoinGrid) control;
		model.setJoinGrid(gridControl);
		// Starting count is the number of configured columns; the edit and delete columns are
		// added below only for JoinGridSM grids.
		columnsCount = gridControl.getColumns().size();

		// Analyses if the grid allows add, edit, delete and summarize
		if ((control instanceof JoinGridMM) || (control instanceof JoinGridSimple)) {
			// Many-to-many and simple grids never show add, edit, delete or summary, so they keep
			// the plain column count and follow the control's own editability for paging.
			allowDelete = false;
			allowEdit = false;
			allowAdd = false;
			allowSummarize = false;

			// The form editability follows the control
			displayFormEditable = control.getEditable();
		} else {
			// Gets the allow delete
			allowDelete = ((JoinGridSM) gridControl).getAllowDelete();
			allowEdit = ((JoinGridSM) gridControl).getAllowEdit();
			allowSummarize = ((JoinGridSM) gridControl).getAllowSummarize();
			allowAdd = ((JoinGridSM) gridControl).getAllowAdd();

			// Adds the column for the delete button
			if (allowDelete) {
				// For example, a grid with 4 columns and both delete and edit allowed ends with
				// columnsCount 6.
				columnsCount++;
			}

			if (allowEdit) {
				columnsCount++;
			}

			// Gets the edit and delete labels
			editLabel = CResourceManager.get_RM().GetString("JoinGridEditRecord");
			deleteLabel = CResourceManager.get_RM().GetString("JoinGridDeleteRecord");

			if (((JoinGridSM) gridControl).getEditLabel() != null) {
				editLabel = ((JoinGridSM) gridControl).getEditLabel();
			}
			if (((JoinGridSM) gridControl).getDeleteLabel() != null) {
				deleteLabel = ((JoinGridSM) gridControl).getDeleteLabel();
			}
			// Single-entity grids start with AJAX paging; renderTableData can turn this on when it
			// finds an editable cell.
			displayFormEditable = false;
		}
	}

	/**
	 * Fills in row-specific data that a plain setValue cannot give, depending on the control type,
	 * and returns the control the caller must use from then on, since the dynamic combo and list
	 * branches can return the builder's result instead of the argument. User fields take their
	 * text from the row's user field response with the same id. Upload controls only get the row's
	 * xpath context. A list is filled from the database only when it is read-only and has a value,
	 * by wrapping that single entity in a one-item list; a RenderException from the builder is
	 * rethrown unchecked.
	 */
	private GenericControl postProcessControl(GenericControl control, RowItemValueTO row, Object value,
			String xPathContext) {
		log.logParameters("postProcessControl", new Object[] { control, row, value, xPathContext });

		if (control instanceof UserField) {
			int idUserField = ((UserField) control).getId();
			CUserFieldResponse ufResponse = (CUserFieldResponse) row.getUserFields().get(idUserField);
			((UserField) control).setControlInfo(ufResponse.get_Text());

		} else if (control instanceof DynamicCombo) {
			// Add items of the dynamic combos
			DynamicListBuilder builder = ViewServiceLocator.getInstance().getDynamicListBuilder();
			((DynamicCombo) control).setI18NCulture(i18nLocale);
			control = builder.setDynamicComboValue((DynamicCombo) control, value);

		} else if (control instanceof FavoritesCombo) {
			((Control) control).setValue(value);

		} else if (control instanceof Upload) {
			((Upload) control).setGridXPathContext(xPathContext);

		} else if (control instanceof List) {
			List list = (List) control;
			if (!list.getEditable() && list.getValue() != null) {
				java.util.List<BaseEntity> entities = new ArrayList<BaseEntity>();
				entities.add((BaseEntity) list.getValue());

				ListBuilder builder = ViewServiceLocator.getInstance().getListBuilder();
				// If the Control is a List we need to populate it with the values from database.
				try {
					control = builder.fillListEntityValues(list, entities, i18nLocale);
				} catch (RenderException ex) {
					throw new RuntimeException(ex);
				}
			}
		}

		log.logReturnValue("postProcessControl", control);

		return control;
	}

	/**
	 * Renders a filter table row
	 * 
	 * @param context the render context.
	 * @throws IOException
	 */
	private void renderTableUserFilter(RenderContext context, Control column, JoinGridFilter filter) throws IOException {
		// Writes the readable text of one active filter into the current cell, padded with
		// non-breaking spaces. The operation label is used as a format string when the operation
		// shows a value: a label such as "greater than %s" with filter value 10 becomes "greater
		// than 10", the value being formatted the way the column shows it.
		log.logParameters("renderTableUserFilter", new Object[] { context, column, filter });

		PriroVanServletContext servcontext = (PriroVanServletContext) context;
		HTMLFormatUtil htmlFormatUtil = new HTMLFormatUtil();
		PrintWriter out = servcontext.getResponse().getWriter();
		out.print("&nbsp;");
		String label = filter.getOperation().getLabel();

		if (filter.getOperation().getShowValueControl()) {
			// Converts the filter value to the grid column format
			String value = htmlFormatUtil.formatToHTML(filter.getValue(), column);
			label = String.format(label, value);
		}
		out.print(label);

		out.print("&nbsp;");
	}

	/**
	 * Renders the grid user filter
	 * 
	 * @param context the render context.
	 * @throws IOException
	 */
	private void renderTableUserFilter(RenderContext context) throws IOException {
		// Writes the filter row shown under the header when any user filter exists. Blank cells
		// come first for the edit and then the delete column, matching the header's order, and
		// then one cell per column; a column whose index has a filter in the model gets class
		// userFilterCell and its filter text, others stay empty.
		log.logParameters("renderTableHeader", new Object[] { context });

		PriroVanServletContext servcontext = (PriroVanServletContext) context;
		PrintWriter out = servcontext.getResponse().getWriter();

		out.println("<tr>");

		String filterClassName = "userFilterCellEmpty";

		// Render blanks for the delete and edit button column
		if (allowEdit) {
			out.print("<td class=\"" + filterClassName + "\" valign=\"" + headerVAlign + "\">");
			out.print("&nbsp;");
			out.print("</td>");
		}

		if (allowDelete) {
			out.print("<td class=\"" + filterClassName + "\" valign=\"" + headerVAlign + "\">");
			out.print("&nbsp;");
			out.print("</td>");
		}

		int columnIndex = 0;

		for (HTMLControlLabel column : columns) {

			filterClassName = "userFilterCellEmpty";

			// Determines if the filter has a filter for the current column
			// index
			JoinGridFilter filter = model.getUserFilter(columnIndex);
			if (filter != null) {
				filterClassName = "userFilterCell";
			}

			out.print("<td class=\"" + filterClassName + "\" valign=\"" + headerVAlign + "\">");
			if (filter != null) {
				renderTableUserFilter(context, (Control) column.getControl(), filter);
			} else {
				out.println("&nbsp;");
			}
			out.print("</td>");

			columnIndex++;
		}

		out.println("</tr>");
	}

	/**
	 * Renders the tables header.
	 * 
	 * @param context the render context.
	 * @throws IOException
	 */
	private void renderTableHeader(RenderContext context) throws IOException {
		// Writes the header row, the optional filter row and a thin shadow row. Only the leftmost
		// cell, which may be the edit, delete or first data column, gets the style
		// background-image:none.
		log.logParameters("renderTableHeader", new Object[] { context });

		JoinGrid gridControl = (JoinGrid) getControl();

		PriroVanServletContext servcontext = (PriroVanServletContext) context;

		PrintWriter out = servcontext.getResponse().getWriter();

		out.println("<tr>");

		boolean firstColumn = true;

		// Render delete and edit column if necessary
		if (allowEdit) {
			firstColumn = false;
			String columnStyle = "background-image:none;";

			out.print("<td class=\"" + headerClassName + "\" valign=\"" + headerVAlign + "\" style=\"" + columnStyle
					+ "\">");
			out.print(CResourceManager.get_RM().GetString("JoinGridEditRecordColumnLabel"));
			out.print("&nbsp;</td>");
		}

		if (allowDelete) {
			String columnStyle = "";
			if (firstColumn) {
				columnStyle = "background-image:none;";
			}
			firstColumn = false;

			out.print("<td class=\"" + headerClassName + "\" valign=\"" + headerVAlign + "\" style=\"" + columnStyle
					+ "\">");
			out.print(CResourceManager.get_RM().GetString("JoinGridDeleteRecordColumnLabel"));
			out.print("&nbsp;</td>");
		}

		int columnIndex = 0;

		for (HTMLControlLabel column : columns) {

			String columnStyle = "";
			if (firstColumn) {
				columnStyle = "background-image:none;";
				firstColumn = false;
			}

			out.print("<td class=\"" + headerClassName + "\" valign=\"" + headerVAlign + "\" style=\"" + columnStyle
					+ "\">");
			out.print("&nbsp;");

			// Add the link for 'grids' only, not for comboes
			// This makes the sort
			boolean useAscendingOrder = true;
			int gridOrderColumnIndex = model.getOrderColumnIndex();

			if (columnIndex == gridOrderColumnIndex) {
				useAscendingOrder = !model.isAscendingOrder();

				// Creates the image
				if (useAscendingOrder) {
					out.print("<img src='../../img/graphicanalysis/arrow_down.gif'>");
				} else {
					out.print("<img src='../../img/graphicanalysis/arrow_up.gif'>");
				}
			}

			// Verify if the column is a HTMLSelect
			if (!(column instanceof HTMLSelect)) {
				String message = CResourceManager.get_RM().GetString("ProcessingPleaseWait");
				// bOnSubmit blocks a second click while a request is pending: the first click sets
				// it, shows the wait cursor and calls GridController's sortgrid action by AJAX,
				// and the callback receives the element id 'grid_' plus the control id; a later
				// click only alerts the wait message.
				String strToFormat = "javascript: if (bOnSubmit) { alert('%s'); } else { bOnSubmit = true; document.body.style.cursor='wait'; callAjaxURL('GridController.do?h_action=sortgrid&h_colindex=%d&h_idrender=%d&h_ascending=%b',BAChangeGridPageCallBack,'grid_%d') }";
				String orderURL = String.format(strToFormat, message, columnIndex, gridControl.getId(),
						useAscendingOrder, gridControl.getId());

				out.println(String
						.format("<a href=\"%s\" onkeydown=\"if (event.keyCode == 8) event.returnValue=false;\">",
								orderURL));

			}

			// Before rendering verify if the column is a comboContainer
			if (column instanceof HTMLComboContainer) {
				((HTMLComboContainer) column).renderMainLabel(context);
			} else {
				column.renderLabel(context, false);
			}

			if (!(column instanceof HTMLSelect)) {
				out.println("</a>");
			}

			// Analyze if the control is filterable
			boolean isFilterable = true;

			GenericControl columnControl = column.getControl();

			// A filter icon appears only when the grid allows filtering and the column control is
			// a Control other than a Link; the display name cast below relies on this check.
			if (!gridControl.getAllowFilter() || !(columnControl instanceof Control)
					|| columnControl instanceof Link) {
				isFilterable = false;
			}

			// Renders the filter link
			if (isFilterable) {
				out.print("&nbsp;");
				String url = String
						.format("GridController.do?h_action=showGridFilter&h_idrender=%d&h_colIndex=%d",
								gridControl.getId(), columnIndex);
				// encodeRedirectURL lets the servlet container add session tracking to the filter
				// dialog URL when needed.
				url = servcontext.getResponse().encodeRedirectURL(url);
				out.println(String
						.format("<a href=\"javascript:void(0)\"><img src='../../img/tools/filtericon16x.gif' border='0' onclick=\"javascript:BAShowGridFilter(event,'%s','%s')\" ></a>",
								"Filter " + ((Control) columnControl).getDisplayName(), url));
			}

			out.print("&nbsp;");
			out.print("</td>");

			columnIndex++;
		}

		out.println("</tr>");

		// Renders the user filter
		if (model.getUserFilters().size() > 0) {
			renderTableUserFilter(context);
		}

		out.println("<tr style=\"height:8px;\">");

		// The shadow row spans columnsCount, which already includes the edit and delete columns.
		out.println(String
				.format("<td colspan='%d' class=\"gridline1 TDShadow\"style=\"background-image: url(../../img/WorkPortal/cellshadow.gif);\"></td>",
						columnsCount));
		out.println("</tr>");
	}

	/**
	 * Standard Pager row
	 * 
	 * @param context the servlet context
	 * @param page current server page
	 * @param label the pager label
	 * @param styleClass style class
	 * @param editable determines if the link is editable
	 */
	private void renderPageLink(PriroVanServletContext context, String page, String label, String styleClass,
			boolean editable) {
		// Builds one pager link for the given page value. When the form is not editable, the link
		// calls Controller.do setgridpage by AJAX with h_withsave=false and replaces the grid's
		// div; when it is editable, it writes h_withsave=true, the page and the render id into
		// hidden form fields, submits the whole form with setgridpage and shows the disableScreen
		// element. In both cases onclick runs submitValidation first and clears bOnSubmit and the
		// wait cursor if validation fails.
		log.logParameters("renderPageLink", new Object[] { context, page, label, styleClass, editable });

		String href = "";
		String onclick = "if (submitValidation()){ return true; } else { bOnSubmit = false; document.body.style.cursor='default'; return false; }";

		if (!displayFormEditable) {
			String url = "Controller.do?h_action=setgridpage&h_withsave=false&h_page=" + page + "&h_idrender="
					+ this.getId();
			href = "javascript:callAjaxURL('" + url + "',BAChangeGridPageCallBack,'grid_" + this.getId() + "')";
		} else {
			href = "javascript:CreateValue('bizagiform', 'h_withsave', 'true');";
			href += "CreateValue('bizagiform', 'h_page', '" + page + "');";
			href += "CreateValue('bizagiform', 'h_idrender', '" + this.getId() + "');";
			href += "executeSubmit(\'setgridpage\', false);";
			href += "document.getElementById('disableScreen').style.display='block';";

		}

		context.getHtmlWritter().renderLink(super.getFocusName(), href, label, styleClass, onclick);
	}

	/**
	 * Writes a non-clickable pager cell, used for the current page and for arrows that cannot be
	 * followed, then a "|" separator cell; an IOException from the writer is rethrown unchecked.
	 */
	private void renderTablePageIndex(PriroVanServletContext servcontext, String cellStyleClass, String cellContent) {
		log.logParameters("renderTablePageIndex", new Object[] { servcontext, cellStyleClass, cellContent });

		PrintWriter out;

		try {
			out = servcontext.getResponse().getWriter();
		} catch (IOException ex) {
			throw new PriroVanRuntimeException(ex);
		}

		out.print("<td class=\"" + cellStyleClass + "\">");
		out.print(cellContent);
		out.print("</td>");
		out.print("<td class=\"BAOpColor\">|</td>");
	}

	/**
	 * Renders the link index.
	 * 
	 * @param servcontext the serlvet context.
	 * @param cellStyleClass the cell styles class.
	 * @param page the page to render.
	 * @param label the link's label.
	 * @param styleClass the style class of the link
	 */
	private void renderTablePageIndex(PriroVanServletContext servcontext, String cellStyleClass, String page,
			String label, String styleClass) {

		// Same layout as the plain overload, but the cell holds a link to the given page built by
		// renderPageLink.
		log.logParameters("renderTablePageIndex", new Object[] { servcontext, cellStyleClass, page, label, styleClass });

		PrintWriter out;

		try {
			out = servcontext.getResponse().getWriter();
		} catch (IOException ex) {
			throw new PriroVanRuntimeException(ex);
		}

		out.print("<td class=\"" + cellStyleClass + "\">");
		renderPageLink(servcontext, page, label, styleClass, getDisplayFormEditable());
		out.print("</td>");
		out.print("<td class=\"BAOpColor\">|</td>");

	}

	/**
	 * Renders the footer table.
	 * 
	 * @param context
	 */
	private void renderTableFooter(RenderContext context) {
		// Writes the footer: an optional page and record count summary, first/previous arrows, a
		// window of page numbers, next/last arrows, and a bottom border row. Its outer cell spans
		// the data columns plus the edit and delete columns.
		try {
			log.logParameters("renderTableFooter", new Object[] { context });

			PriroVanServletContext servcontext = (PriroVanServletContext) context;

			PrintWriter out = servcontext.getResponse().getWriter();

			out.print("<tr>");

			int linesize = columns.size();

			if (allowEdit) {
				linesize++;
			}

			if (allowDelete) {
				linesize++;
			}

			out.print("<td colspan='" + (linesize) + "' class=\"gridline1 TDSumary\" style=\"text-align: left;\">");

			// Size of the page-number window; half of it (5) is taken on each side of the current
			// page before the window is adjusted.
			int indexer = 10;
			int currentPage = model.getPageIndex();
			out.print("<table class=\"SummaryTable\" cellpadding=\"0\" cellspacing=\"0\"><tr>");
			// Computed from the model's current size, so it already reflects any user filters.
			int totalPages = getTotalPages();

			if (showFooter && totalPages > 1) {
				out.print("<td class=\"nbTD\"><img src=\"../../img/lista/mainbullet.gif\" border=\"0\"></td>");
				out.print("<td class=\"nbTD BAHlColor\">"
						+ CResourceManager.get_RM().GetString("JoinGridRecordsNavigationPage") + "</td>");
				out.print("<td class=\"nbTD gridline2\">"
						+ String.format(CResourceManager.get_RM().GetString("JoinGridRecordsNavigation"), currentPage,
								totalPages) + "</td>");
				out.print("<td class=\"nbTD\">&nbsp;</td>"
						+ "<td class=\"nbTD\"><img border=\"0\" src=\"../../img/WorkPortal/dividershort.gif\"></td>");

				out.print("<td class=\"nbTD BAHlColor\">" + CResourceManager.get_RM().GetString("JoinGridTotalRecords")
						+ "</td>");
				out.print("<td class=\"nbTD gridline2\"><b>" + model.getSize() + "</b></td>");

				out.print("<td class=\"nbTD\">&nbsp;</td>"
						+ "<td class=\"nbTD\"><img border=\"0\" src=\"../../img/WorkPortal/dividershort.gif\"></td>");
			}

			// Renders the previous page link
			if ((currentPage - 1) > 0 && totalPages > 1) {
				renderTablePageIndex(servcontext, "nbTD", "1", "<<", "nblnk");

				if (totalPages > indexer) {
					if (currentPage > indexer) {
						renderTablePageIndex(servcontext, "nbTD", "&lt;", "<", "nblnk");
					} else {
						renderTablePageIndex(servcontext, "nbTD BAHlColor", "<");
					}
				}

			}

			else if (totalPages > 1) {
				renderTablePageIndex(servcontext, "nbTD BAHlColor", "<<");

				if (totalPages > indexer) {
					renderTablePageIndex(servcontext, "nbTD BAHlColor", "<");
				}
			}

			// Render the page link
			int firstPage = ((currentPage - (indexer / 2)) > 0) ? currentPage - (indexer / 2) : 1;

			int lastPage = ((currentPage + (indexer / 2)) < totalPages) ? currentPage + (indexer / 2) : totalPages;

			// Adjust the from page trick.
			if ((lastPage - firstPage) < indexer) {
				// Adds the records to the last page
				if (firstPage < (indexer / 2)) {
					lastPage += indexer - (lastPage - firstPage);
					lastPage = (lastPage > totalPages) ? totalPages : lastPage;
				} else if ((lastPage - firstPage) < indexer) {
					firstPage -= indexer - (lastPage - firstPage);
					firstPage = (firstPage < 1) ? 1 : firstPage;
				}
			}

			if (totalPages > 1) {
				for (int i = firstPage; i <= lastPage; i++) {
					// The current page is shown in brackets as plain text; every other page in the
					// window is a link.
					if (i == currentPage) {
						renderTablePageIndex(servcontext, "nbTD BAMnColor", "<b class =\"BAHlColor\">[</b>" + i
								+ "<b" + " class =\"BAHlColor\">]</b>");
					} else {
						renderTablePageIndex(servcontext, "nbTD", Integer.valueOf(i).toString(), Integer.valueOf(i)
								.toString(), "nblnk BAOpColor");
					}
				}
			}

			// Renders the last page link
			if (currentPage != totalPages && totalPages > 1) {
				if (totalPages > indexer) {
					if (currentPage <= totalPages - indexer) {
						renderTablePageIndex(servcontext, "nbTD", ">", ">", "nblnk BAHlColor");
					} else {
						renderTablePageIndex(servcontext, "nbTD BAHlColor", ">");
					}
				}
				renderTablePageIndex(servcontext, "nbTD", ">>", ">>", "nblnk");
			} else if (totalPages > 1) {

				if (totalPages > indexer) {
					renderTablePageIndex(servcontext, "nbTD BAHlColor", ">");
				}
				renderTablePageIndex(servcontext, "nbTD", ">>");
			}

			out.print("</tr></table>");
			out.print("</td>");
			out.print("</tr>");

			// Render the grid bottom border
			out.print("<tr>");
			// The bottom border uses getColumnsCount, which a caller may have changed through
			// setColumnsCount.
			out.print(String
					.format("<td colspan='%d' class=\"TDShadow\"style=\"background-image: url(../../img/WorkPortal/cellshadow.gif);\">&nbsp;</td>",
							getColumnsCount()));
			out.print("</tr>");
		} catch (IOException ex) {
			throw new PriroVanRuntimeException(ex);
		}

	}

	/**
	 * Renders the add new record link
	 * 
	 * @param context The servlet context.
	 */
	private void renderAddLink(PriroVanServletContext context) {
		// Writes a row spanning columnsCount with the link that adds a record, labelled with the
		// control's add label or, when that is null or empty, the resource text formatted with the
		// entity's display name.
		try {
			log.logParameters("renderAddLink", new Object[] { context });
			PrintWriter out = context.getResponse().getWriter();
			JoinGridSM gridControl = (JoinGridSM) getControl();

			String label = gridControl.getAddLabel();
			if (label == null || label.length() == 0) {
				label = String.format(CResourceManager.get_RM().GetString("JoinGridAddRecord"),
						gridControl.getEntityDisplayName());
			}

			out.print(String.format("<tr><td colspan='%d'>", columnsCount));

			String href = "";
			// Check for the validations in the client
			String onclick = "if (submitValidation() ) { return true; } else { bOnSubmit = false; document.body.style.cursor='default'; return false; }";

			// Without a popup, hidden fields are set and the form is submitted with addgrid; when
			// the request's query string or URI contains Entity.aspx, the add URL for the admin
			// entity form is also passed as h_URL. getRelatedEntityAddUrl already returns a quoted
			// JavaScript string, so it is concatenated without extra quotes.
			if (!gridControl.getOpenAsPopUp()) {
				href = "javascript:CreateValue('bizagiform', 'h_idrendergrid', " + gridControl.getId() + ");";
				href += "CreateValue('bizagiform', 'h_idRender', '" + gridControl.getId() + "');";
				if ((context.getRequest().getQueryString() != null && context.getRequest().getQueryString()
						.contains("Entity.aspx"))
						|| (context.getRequest().getRequestURI() != null && context.getRequest().getRequestURI()
								.contains("Entity.aspx"))) {
					href += "CreateValue('bizagiform', 'h_URL', " + getRelatedEntityAddUrl(context) + ");";
				}
				href += "executeSubmit('addgrid', false);";
			} else {
				// In popup mode the form is posted by AJAX to Controller.do with addgrid plus case
				// and work item ids taken from the page cache, and executeDialog handles the
				// response.
				href = "javascript:submitAjax(\'bizagiform\',\'Controller.do?h_action=addgrid";
				href += "&h_idrendergrid=" + gridControl.getId();
				href += "&h_idRender=" + gridControl.getId();
				href += "&h_idCase=" + cache.getCaseInfo().getCaseNumber();
				href += "&h_idWorkitem=" + cache.getCaseInfo().getIdWorkItem();
				href += "\',executeDialog);";
			}

			// Adds the link to the output
			context.getHtmlWritter().renderLink(getFocusName(), href, label, "", onclick);
			out.println("</td></tr>");
		} catch (IOException ex) {
			throw new PriroVanRuntimeException(ex);
		}
	}

	/**
	 * Compares two objects.
	 * 
	 * @param o1 first object to compare.
	 * @param o2 second object to compare.
	 * @return boolean object determining if the two objects are equal.
	 */
	private boolean AreEqual(Object o1, Object o2) {
		// Null-safe equality used for grouping: two nulls are equal, one null is unequal,
		// otherwise equals decides.
		boolean equal = false;
		boolean areNotNull = false;

		if ((o1 != null) && (o2 != null)) {
			areNotNull = true;
		} else if ((o1 == null) && (o2 == null)) {
			equal = true;
		}

		if (areNotNull) {
			equal = o1.equals(o2);
		}
		return equal;
	}

	/**
	 * Groups the grid rows by an xpath
	 * 
	 * @param rows Row values
	 * @param groupXPath XPath used to group records
	 * @return Grouped data
	 */
	private ArrayList<java.util.List<RowItemValueTO>> groupValues(java.util.List<RowItemValueTO> rows, String groupXPath) {
		// Splits rows into runs of consecutive rows with equal values at groupXPath; it does not
		// sort, so values A, A, B, A give three groups [A, A], [B], [A]. A null groupXPath gives
		// one group that is the input list itself, and an empty input with an xpath gives no
		// groups, so no rows are written.
		log.logParameters("groupValues", new Object[] { rows, groupXPath });

		ArrayList<java.util.List<RowItemValueTO>> groups = new ArrayList<java.util.List<RowItemValueTO>>();

		if (groupXPath != null) {
			Object lastValue = null;
			ArrayList<RowItemValueTO> group = null;

			for (RowItemValueTO gridHandlerTO : rows) {

				if ((group == null) || !AreEqual(gridHandlerTO.getValue(groupXPath), lastValue)) {
					group = new ArrayList<RowItemValueTO>();

					groups.add(group);
					lastValue = gridHandlerTO.getValue(groupXPath);
				}
				group.add(gridHandlerTO);
			}
		}

		else {
			groups.add(rows);
		}

		log.logReturnValue("groupValues", groups);

		return groups;
	}

	/**
	 * Translates column controls validations and actions to gridcolumn validations and actions.
	 */
	private void creteGridValidationsAndActions(RenderContext context, GridColumn gridColumn, String controlName,
			String xpathBase) {
		// Copies a column control's client validations, render actions and behaviours into new
		// grid expressions bound to one row's control name and xpath base, then adds them to the
		// page form's collections. It runs for every row and column, so each rendered row
		// contributes its own copies. Action target paths are prefixed with the row's base: a
		// target path p becomes xpathBase.p, while command, group and appearance reset are carried
		// over unchanged.
		if (gridColumn.getControl() instanceof Control) {
			// Add validations
			Control gridColumnControl = (Control) gridColumn.getControl();
			if (gridColumnControl.getClientValidations() != null) {

				for (RenderValidation rv : gridColumnControl.getClientValidations()) {
					RenderValidation grv = new RenderValidation(controlName);

					grv.setGridExpression(true);
					grv.setMessage(rv.getMessage());

					grv.setExpression(rv.getExpression());
					grv.setXpathContext(xpathBase);

					// The collection comes from getFormValidations, which looks it up or creates
					// it once per renderer and caches it in a field.
					this.getFormValidations(context).getExpressions().add(grv);

				}
			}

			// Add Actions
			if (gridColumnControl.getRenderActions() != null) {

				for (RenderAction ra : gridColumnControl.getRenderActions()) {

					RenderAction gra = new RenderAction(controlName);

					gra.setGridExpression(true);
					gra.setRenderActionTargets(new ArrayList<RenderActionTarget>());

					// Applies the grid xpath to the rule's xpath
					for (RenderActionTarget renderActionTarget : ra.getRenderActionTargets()) {

						RenderActionTarget grat = new RenderActionTarget();
						grat.setCommand(renderActionTarget.getCommand());
						grat.setIdGroup(renderActionTarget.getIdGroup());
						grat.setPath(xpathBase + "." + renderActionTarget.getPath());

						gra.getRenderActionTargets().add(grat);
					}

					gra.setResetAppearence(ra.getResetAppearence());
					gra.setExpression(ra.getExpression());
					gra.setXpathContext(xpathBase);

					this.getFormActions(context).getExpressions().add(gra);

				}
			}

			// Add Behaviours
			if (gridColumnControl.getRenderBehaviours() != null) {

				for (RenderBehaviour rb : gridColumnControl.getRenderBehaviours()) {
					RenderBehaviour grb = new RenderBehaviour(controlName);

					grb.setGridExpression(true);
					grb.setCommand(rb.getCommand());

					grb.setExpression(rb.getExpression());
					grb.setResetAppearence(rb.getResetAppearence());
					grb.setXpathContext(xpathBase);

					this.getFormBenaviours(context).getExpressions().add(grb);

				}
			}
		}

	}

	/**
	 * Render Hidden row columns.
	 * 
	 * @param servcontext
	 * @param gridXPath
	 * @param row
	 */
	private void renderHiddenValues(PriroVanServletContext servcontext, String gridXPath, ItemValueTO row) {

		// Writes every hidden column of the grid for one row as an HTMLHidden whose name is the
		// page xpath, the grid's row selector and the hidden's xpath. For page xpath P, grid xpath
		// G, row key 7 and hidden xpath h, the name is built from P.G[id=7].h. The row's value is
		// stored on the shared Hidden control before each render.
		for (Hidden hidden : ((JoinGrid) getControl()).getHiddenColumns()) {
			HTMLHidden htmlControl = (HTMLHidden) HTMLControlFactory.getInstance().getControl(hidden);
			Object value = row.getValue(hidden.getXpath());
			hidden.setValue(value);

			// Gets the id of the control
			String xPathContext = "";

			// The page xpath is read on every pass of the loop and gets a trailing dot only when
			// it is not empty.
			if (servcontext.getResponseInfo() != null) {
				xPathContext = servcontext.getResponseInfo().getPage().getXPath();
				if (xPathContext != null && xPathContext.length() > 0) {
					xPathContext += ".";
				}
			}

			String originalXPath = hidden.getXpath();

			// If the control is inside a grid, add the id of the row
			if (gridXPath != null) {
				xPathContext += gridXPath + "[id=" + row.getKey() + "]";
			}

			// Adds the . if exists a xpath context or an original xpath
			String controlName = HTMLUtil.xpathToHTMLID(xPathContext + "." + originalXPath);
			htmlControl.setControlName(controlName);

			htmlControl.render(servcontext);

		}

	}

	/**
	 * Renders the grid data
	 * 
	 * @param context the render context.
	 */
	private void renderTableData(RenderContext context) {
		// Writes one table row per record of the current page, group by group, then the summary
		// row. For each row it writes the edit and delete link cells if allowed, then one cell per
		// column. Column controls are shared across rows, so each one gets this row's name, value,
		// visibility and editability just before its HTML renderer writes it, and its xpath is put
		// back afterwards.
		try {
			log.logParameters("renderTableData", new Object[] { context });

			JoinGrid gridControl = (JoinGrid) getControl();
			PriroVanServletContext servcontext = (PriroVanServletContext) context;
			PrintWriter out = servcontext.getResponse().getWriter();
			HTMLFormatUtil htmlFormatUtil = new HTMLFormatUtil();

			// Gets the grid grouping data
			java.util.List<RowItemValueTO> rows = model.getCurrentPage();
			String groupByXPath = model.getGroupByXPath();
			ArrayList<java.util.List<RowItemValueTO>> groupByData = groupValues(rows, groupByXPath);

			// Counts rows across all groups, so the alternating gridline2 and gridline1 classes
			// continue across group boundaries.
			int rowIndex = 0;
			// Stores the xpath
			String gridXPath = gridControl.getXpath();

			// Renders data
			boolean groupByClass = true;

			for (java.util.List<RowItemValueTO> group : groupByData) {
				// Set once the grouping column's cell for this group is written, so later rows in
				// the same group leave that column out and the first row's rowspan covers them.
				boolean groupByCellRendered = false;

				for (RowItemValueTO row : group) {

					String rowClassName = "gridline1";
					if (rowIndex % 2 == 0) {
						rowClassName = "gridline2";
					}
					out.println(String.format("<tr class=\"%s\" >", rowClassName));

					// Render the edit link
					if (allowEdit) {
						out.println("<td class='BorderCell BAMainFontColor'>");

						String href = "";
						String key;
						// A composite EntityPK key is written as JSON for the inline edit link;
						// any other key uses toString. The popup edit and the delete link use the
						// key object as it is.
						if (row.getKey() instanceof EntityPK) {
							key = HTMLUtil.getJSONFromPK(row.getKey());
						} else {
							key = row.getKey().toString();
						}

						String onclick = "if (submitValidation()) { return true; } else { bOnSubmit = false; document.body.style.cursor='default'; return false; }";
						// Popup editing posts the form by AJAX to Controller.do with editgrid, the
						// case and work item from the page cache, and the row key, and
						// executeDialog handles the response.
						if (gridControl instanceof JoinGridSM && ((JoinGridSM) gridControl).getOpenAsPopUp()) {
							href = "javascript:submitAjax(\'bizagiform\',\'Controller.do?h_action=editgrid";
							href += "&h_idrendergrid=" + gridControl.getId();
							href += "&h_idCase=" + cache.getCaseInfo().getCaseNumber();
							href += "&h_idWorkitem=" + cache.getCaseInfo().getIdWorkItem();
							href += "&h_idrow=" + row.getKey();
							href += "&h_idRender=" + getId();
							href += "\',executeDialog);";
						} else {
							href = "javascript:CreateValue('bizagiform', 'h_idrendergrid', " + gridControl.getId()
									+ ");";
							href += "CreateValue('bizagiform', 'h_idrow', '" + key + "');";
							href += "CreateValue('bizagiform', 'h_idRender', " + getId() + ");";
							// As with the add link, a request whose query string or URI contains
							// Entity.aspx also gets h_URL pointing to the admin edit form for this
							// row's key.
							if ((servcontext.getRequest().getQueryString() != null && servcontext.getRequest()
									.getQueryString().contains("Entity.aspx"))
									|| (servcontext.getRequest().getRequestURI() != null && servcontext.getRequest()
											.getRequestURI().contains("Entity.aspx"))) {
								href += "CreateValue('bizagiform', 'h_URL', " + getRelatedEntityEditUrl(key, servcontext)
										+ ");";
							}
							href += "executeSubmit(\'editgrid\', false);";
						}
						// The id linkRow_ plus the row key is the same name getFocusName returns
						// for the row the user last acted on.
						servcontext.getHtmlWritter().renderLink("linkRow_" + row.getKey(), href, editLabel, "", onclick);
						out.println("</td>");
					}

					// Render the delete link
					if (allowDelete) {
						out.println("<td class='BorderCell BAMainFontColor'>");

						// The delete submits only if client validation passes and the user
						// confirms; the wait cursor is reset only when validation passed, since
						// that is when it was set.
						String onclick = "var valid = submitValidation();if (valid  && confirm(\'"
								+ CResourceManager.get_RM().GetString("JoinGridConfirmDelete") + "\')) { return true; } "
								+
								"else { bOnSubmit = false; if (valid) {document.body.style.cursor='default';}; return false; }";
						String href = "javascript:";
						href += "CreateValue('bizagiform', 'h_idrendergrid', " + gridControl.getId() + ");";
						href += "CreateValue('bizagiform', 'h_idRender', " + getId() + ");";
						href += "CreateValue('bizagiform', 'h_idrow', '" + row.getKey() + "');";
						href += "executeSubmit(\'removegrid\', false);";
						servcontext.getHtmlWritter().renderLink("linkRow_" + row.getKey(), href, deleteLabel, "",
								onclick);
						out.println("</td>");
					}

					// Displays the row data
					boolean isFirstColumn = true;

					for (GridColumn gridColumn : gridControl.getColumns()) {
						String originalXPath = "";
						GenericControl control = gridColumn.getControl();
						// The factory gives the HTML renderer for the column's control; it gets
						// this renderer's parent page so nested output has the same page context.
						HTMLControl htmlControl = (HTMLControl) HTMLControlFactory.getInstance().getControl(control);
						htmlControl.setParentPage(getParentPage());

						if (control instanceof Control) {

							// Row selector such as G[id=7], used as the context for per-row rule
							// evaluation.
							String gridContextRow = gridXPath + "[id=" + row.getKey() + "]";

							// Visibility, editability, requiredness and list values are worked out
							// per row only in a process request; in other requests the control
							// keeps its configured flags.
							if ((context.getRequestInfo() != null)
									&& (context.getRequestInfo().getRequestContext() instanceof ProcessRequestContext)) {
								evaluateControlFeaturesByRow(((Control) control),
										(ProcessRequestContext) context.getRequestInfo().getRequestContext(),
										gridContextRow);
							}

							String xPathContext = "";
							originalXPath = ((Control) control).getXpath();
							if (originalXPath == null) {
								originalXPath = "";
							}

							// The row selector is added only when the grid has an xpath; otherwise
							// the control name is just the column's xpath.
							if (gridXPath != null) {
								// Add the current grid row
								xPathContext += gridXPath + "[id=" + row.getKey() + "]";
							}

							// Add the current row to the xPath context
							String controlName = "";
							if (xPathContext != null && xPathContext.length() > 0) {
								controlName += xPathContext + ".";
							}
							controlName += originalXPath;

							// The renderer gets an HTML id unique to this row, so each row's input
							// posts back to its own record.
							controlName = HTMLUtil.xpathToHTMLID(controlName);
							htmlControl.setControlName(controlName);

							// Create the validations and actions
							if (context.getRequestInfo() != null) {
								creteGridValidationsAndActions(context, gridColumn, controlName,
										HTMLUtil.xpathToHTMLID(xPathContext));
							}

							// The row value is read with the column's own xpath, which is also the
							// name used for grouping.
							Object value = row.getValue(originalXPath);

							// Dynamic and favorites combos get their value in postProcessControl
							if ( !(control instanceof DynamicCombo) 
									&& !(control instanceof FavoritesCombo)) {
								((Control) control).setValue(value);
							}

							if (control instanceof Letter) {
								// A Letter column expects the row value to be a
								// LetterUploadRecord, from which it takes its template id.
								int idTemplate = ((LetterUploadRecord) value).getIdTemplate();
								((Letter) control).setIdTemplate(idTemplate);
							}

							// Post process the control
							control = postProcessControl(control, row, value, xPathContext);

						} else if (control instanceof IncludeFact) {

							// Gets the control xpath
							originalXPath = gridControl.getXpath();

							// Adds the row info
							((HTMLIncludeFact) htmlControl).setControlName(HTMLUtil.xpathToHTMLID(gridXPath + "[id="
									+ row.getKey() + "]"));
							((HTMLIncludeFact) htmlControl).setIncluded((Boolean) row.getValue(originalXPath));
						}

						// For controls inside searchlist, makes the redirection by the search list control
						else if (control instanceof SearchListSelectControl) {

							// The row key is cast to Integer here, so search list selection
							// requires integer keys; the display text is formatted with the search
							// list's display data type.
							SearchListSelectControl gridSelectSearchListColumn = (SearchListSelectControl) control;
							gridSelectSearchListColumn.setSelectedId((Integer) row.getKey());
							Object displayValue = row.getValue(gridSelectSearchListColumn.getDisplayAttribute());

							// Gets the search list control
							SearchList searchList = (SearchList) gridSelectSearchListColumn.getSourceControl();
							gridSelectSearchListColumn.setDisplayValue(htmlFormatUtil.formatToHTML(displayValue,
									searchList.getDisplayDataTypeEnum()));

						}

						else if (control instanceof GridSelectColumn) {
							((GridSelectColumn) control).setSelectedId(row.getKey());

							((GridSelectColumn) control).setVirtual(row.isVirtual());

							// For the query-form variant, when the row's base entity has id 1, the
							// display text is taken from its fullName attribute.
							if (control instanceof PriroVan.bpm.render.model.controls.queryform.GridSelectColumn
									&& row.getBaseEntity().getIdEnt() == 1) {
								String displayValue = (String) row.getBaseEntity().getXPath("fullName");
								((PriroVan.bpm.render.model.controls.queryform.GridSelectColumn) control)
										.setDisplayValue(displayValue);
							}

						}

						// Knows if there is a grouping column, and it was already rendered
						if ((groupByXPath == null) || !groupByCellRendered || !originalXPath.equals(groupByXPath)) {
							int rowSpan = 1;

							out.print("<td ");
							out.print("id='RR_" + htmlControl.getControlName() + "' ");
							out.print("name='RR_" + htmlControl.getControlName() + "' ");

							if ((groupByXPath != null) && originalXPath.equals(groupByXPath)) {
								// Gets the number of rows to group
								rowSpan = group.size();
								groupByCellRendered = true;

								if (groupByClass) {
									out.print("class='groupByCell'");
								} else {
									out.print("class='groupByCellAlt'");
								}

								out.print(String.format("rowspan=\"%d\"", rowSpan));
								groupByClass = !groupByClass;
							}

							else {
								out.print("class='BorderCell BAMainFontColor'");
							}

							// Adds white-space nowrap style to money, yes/no and user field columns
							if (control instanceof Money || control instanceof YesNo || control instanceof UserField) {
								out.print(" style=\"white-space:nowrap\"");
							}

							// Once any rendered control is editable, the flag stays true for this
							// renderer, so the footer written after the data uses full-form page
							// links that save changes before changing page.
							if (control instanceof Control && ((Control) control).getEditable()) {
								displayFormEditable = true;
							}

							// by default the value is centered
							String valueAlign = "center";
							// Cells are centered by default; any alignment code other than 1 takes
							// the renderer's valuealign property instead.
							if (control instanceof Control && ((Control) control).getValueAlign() != 1) {
								valueAlign = htmlControl.getProperty("valuealign").getPropertyValue();
							}

							out.print(String.format(" align='%s' ", valueAlign));
							out.println(">");

							// Verify if the grid is a comboContainer
							if (htmlControl instanceof HTMLComboContainer) {
								HTMLComboContainer htmlcombocontainer = (HTMLComboContainer) htmlControl;
								boolean firstCombo = true;

								// Renders a table to support multiple HTML
								out.println("<table>");
								while (htmlcombocontainer.hasNext()) {
									originalXPath = ((Control) control).getXpath();
									htmlcombocontainer.setCurrentControlName(HTMLUtil.xpathToHTMLID(gridXPath
											+ "[id=" + row.getKey() + "]." + originalXPath));

									out.println("<tr><td>");
									htmlcombocontainer.renderLabel(context, false);
									out.println("</td><td>");
									htmlcombocontainer.render(context);
									out.println("</td></tr>");
									// After each combo the renderer's name is set back to the
									// plain column xpath, so the next row starts from it.
									htmlControl.setControlName(originalXPath);
									firstCombo = false;
									htmlcombocontainer.next();
								}
								out.println("</table>");

								if (!firstCombo) {
									out.println("<br/>");
								}

								// The comboContainer was rendered
							}

							else {
								// Set as a rule if visible is at true or not set (rule 'true')
								if (control instanceof Control) {
									// A Control is drawn only if it is visible or its visible rule
									// is 1, the rule id evalRule treats as true; other columns are
									// always drawn.
									if (((Control) control).getVisible() || ((Control) control).getVisibleRule() == 1) {
										htmlControl.render(context);
									}
								}

								else {
									// Renders the control
									htmlControl.render(context);
								}

								// Adds the hidden values to the first column value
								if (isFirstColumn) {
									renderHiddenValues(servcontext, gridXPath, row);
									isFirstColumn = false;
								}

							}

							out.println("</td>");
						}

						// Reset the xPath
						if (control instanceof Control) {
							((Control) control).setXpath(originalXPath);
						}
					}

					out.println("</tr>");
					rowIndex++;
				}
			}

			// Render summarizeRow
			renderSummarizeRow(servcontext);

		} catch (IOException ex) {
			throw new PriroVanRuntimeException(ex);
		} catch (JSONException jSONException) {
			// getJSONFromPK may throw JSONException when a composite key is turned into JSON for
			// the edit link.
			throw new PriroVanRuntimeException(jSONException);
		}
	}

	/**
	 * Add Form Url in grid to edit the new associated entity
	 * 
	 * @param id Entity ID
	 * @return String Url to be attached to the button action
	 */
	private String getRelatedEntityEditUrl(String id, PriroVanServletContext servcontext) {

		// Returns a single-quoted JavaScript string literal, ready to paste into the href script,
		// that opens the admin entity form for the fact's right entity with this row's key as
		// surrogate key and the entity's edit form. The return address is the current request URI
		// and query string, URL-encoded twice so it survives as one parameter inside the outer
		// URL.
		StringBuilder urlBuilder = new StringBuilder(1000);
		urlBuilder.append("'");
		urlBuilder.append("../../App/Admin/Entity.aspx?");
		urlBuilder.append("idEntity=");
		RenderFacade renderFacade = MetadataEntitiesServiceLocator.getInstance().getRenderFacade();
		Render render = renderFacade.find(this.getId());
		// The grid's render metadata is looked up by this renderer's id to find the relation whose
		// right side is the entity being edited.
		Entity entity = render.getIdFact().getIdRightEntity();
		urlBuilder.append(entity.getIdEnt());
		urlBuilder.append("&idSurrogateKey=");
		urlBuilder.append(id);
		urlBuilder.append("&idForm=");
		urlBuilder.append(entity.getIdEditForm().getIdForm());
		urlBuilder.append("&sEntityContext=");
		urlBuilder.append("&isScopeEnabled=0");
		urlBuilder.append("&idWorkItem=0&idCase=0&sFactName=");
		urlBuilder.append("&ReturnURL=");
		try {
			String returnUrl = URLEncoder.encode(String.format(
					"%s?%s",
					servcontext.getRequest().getRequestURI(),
					servcontext.getRequest().getQueryString()), "UTF-8");
			urlBuilder.append(URLEncoder.encode(returnUrl, "UTF-8"));
		} catch (UnsupportedEncodingException ex) {
			// UTF-8 is a charset every Java runtime must support, so this branch is not expected
			// to run; if it did, the URL would end without a return value.
			log.error(ex);
		}
		urlBuilder.append("'");

		return urlBuilder.toString();
	}

	/**
	 * Add Form Url in grid to add the new associated entity
	 * 
	 * @param servcontext the servlet context
	 * @return String Url to be attached to the button action
	 */
	private String getRelatedEntityAddUrl(PriroVanServletContext servcontext) {

		// Same as the edit URL but for a new record: surrogate key -1, plus the fact id and the
		// left entity id so the new record can be linked to the current entity.
		StringBuilder urlBuilder = new StringBuilder(1000);
		urlBuilder.append("'");
		urlBuilder.append("../../App/Admin/Entity.aspx?");
		urlBuilder.append("idEntity=");
		RenderFacade renderFacade = MetadataEntitiesServiceLocator.getInstance().getRenderFacade();
		Render render = renderFacade.find(this.getId());
		Entity entity = render.getIdFact().getIdRightEntity();
		urlBuilder.append(entity.getIdEnt());
		urlBuilder.append("&idSurrogateKey=");
		urlBuilder.append(-1);
		urlBuilder.append("&idForm=");
		urlBuilder.append(entity.getIdEditForm().getIdForm());
		urlBuilder.append("&idFact=");
		urlBuilder.append(render.getIdFact().getIdFact());
		urlBuilder.append("&idLeftEntityFact=");
		urlBuilder.append(render.getIdFact().getIdLeftEntity().getIdEnt());
		urlBuilder.append("&sEntityContext=");
		urlBuilder.append("&isScopeEnabled=0");
		urlBuilder.append("&idWorkItem=0&idCase=0&sFactName=");
		urlBuilder.append("&ReturnURL=");
		try {
			String returnUrl = URLEncoder.encode(String.format(
					"%s?%s",
					servcontext.getRequest().getRequestURI(),
					servcontext.getRequest().getQueryString()), "UTF-8");
			urlBuilder.append(URLEncoder.encode(returnUrl, "UTF-8"));
		} catch (UnsupportedEncodingException ex) {
			log.error(ex);
		}
		urlBuilder.append("'");

		return urlBuilder.toString();
	}

	/**
	 * Renders the rendering error message.
	 * 
	 * @param context
	 * @param errorMessage
	 */
	private void renderError(RenderContext context, String errorMessage) {

		// Writes one warning row spanning columnsCount; render uses it in place of the data when
		// the model reports a filter error.
		PriroVanServletContext servcontext = (PriroVanServletContext) context;

		PrintWriter out;
		try {
			out = servcontext.getResponse().getWriter();
		} catch (IOException ex) {
			throw new PriroVanRuntimeException(ex);
		}

		out.println("<tr>");
		out.println(String.format("<td align = 'center' class='WarningMessage' colspan='%d'>", columnsCount));
		out.println(errorMessage);
		out.println("</td>");
		out.println("</tr>");
	}

	/**
	 * Renders the control.
	 * 
	 * @param context The render context.
	 */
	@Override
	public void render(RenderContext context) {
		// Entry point for drawing the grid. The order matters: the page cache, session and locale
		// are set first; then the page size, so the page count can be worked out; then the page
		// number, taken from the stored value or 1, or from the controller's request when it is a
		// SETGRIDPAGE for this grid. setPageNumber then clamps it to the number of pages. Only
		// after that is any HTML written.
		log.logParameters("render", new Object[] { context });

		try {
			PriroVanServletContext servcontext = (PriroVanServletContext) context;
			// Must run before any output, because the add link, popup edit links and getFocusName
			// read the cache.
			cache = HTMLUtil.getCurrentPageCache(servcontext.getRequest());
			addSession(servcontext);

			// Verifies if the i18n locale is set
			if (i18nLocale == null) {
				i18nLocale = LocaleCache.getUserI18NLocale();
			}

			// The render model's locale is used only when LocaleCache has no user locale.
			if (i18nLocale == null && context.getModel() != null) {
				i18nLocale = context.getModel().getI18nLocale();
			}

			model.setI18nLocale(i18nLocale);

			// Define the page size in the model
			// This will take the page size from the control config
			model.setPageSize(((JoinGrid) getControl()).getPageSize());

			// Set the page index before rendering
			int currentPageNumber;

			// Determines if the control already has a page number
			if (getPageNumber() == null) {
				currentPageNumber = 1;
			} else {
				currentPageNumber = getPageNumber();
			}

			if (context.getModel() instanceof PriroVan.bpm.render.model.GridModel) {

				if (((PriroVan.bpm.render.model.GridModel) context.getModel()).getCurrentPage() != null) {
					PriroVan.bpm.render.model.GridModel gridModel = (PriroVan.bpm.render.model.GridModel) context
							.getModel();
					// Usually, the grid page index is set from the controller
					if (gridModel.getAction() == Actions.SETGRIDPAGE) {
						GridRecordRequestInfo gridRequest = (GridRecordRequestInfo) gridModel.getRequestInfo();

						// The requested page applies only when the page request names this grid;
						// another grid on the same page keeps its own page number.
						if (((JoinGrid) this.getControl()).getId() == gridRequest.getIdRenderGrid()) {
							currentPageNumber = gridModel.getCurrentPage();
						}
					}
				}

			}

			// Set the page index in the model
			model.setPageIndex(currentPageNumber);

			// Sets the page number in the content page
			setPageNumber(currentPageNumber);

			// Sets the case info in the model
			CaseInfo caseInfo = null;

			if (context.getResponseInfo() != null) {
				caseInfo = context.getResponseInfo().getCaseInfo();
				if (caseInfo != null) {
					model.setCaseInfo(caseInfo);
				}
			}

			PrintWriter out = servcontext.getResponse().getWriter();

			out.println("<div id='grid_" + getId() + "'>");
			// The no-results message appears only when the grid has no rows before filtering; a
			// filter that hides every row still draws the header, so the user can change the
			// filter.
			if (model.getUnfilteredSize() == 0) {
				// In case there is no data, render just the error message
				out.println("<table border=\"0\" cellspacing=\"2\" cellpadding=\"2\" width=\"" + width + "%\">");
				out.println("<tr><td  background='../../img/WorkPortal/middlegroup.jpg'>"
						+ CResourceManager.get_RM().GetString("SearchReturnedNoResults") + "</td></tr>");
			} else {
				out.println("<table border=\"0\" cellspacing=\"0\" cellpadding=\"0\" width=\"" + width + "%\">");
				renderTableHeader(context);
				if (!model.getFilterError()) {
					renderTableData(context);
				} else {
					renderError(context, CResourceManager.get_RM().GetString("JoinGridInvalidFilter"));
				}
				renderTableFooter(context);
			}

			// The add link goes inside the same table, so it is shown even when the grid is empty.
			if (allowAdd) {
				renderAddLink(servcontext);
			}

			out.println("</table>");
			out.println("</div>");
		} catch (IOException ex) {
			throw new PriroVanRuntimeException(ex);
		}

	}

	public Integer getPageNumber() {
		return pageNumber;
	}

	public void setPageNumber(int pageNumber) {
		// Clamps before validating: with 3 pages, a request for page 5 stores 3, while 0 or a
		// negative number throws IllegalArgumentException.
		if (pageNumber > getTotalPages()) {
			pageNumber = getTotalPages();
		}
		if (pageNumber < 1) {
			throw new IllegalArgumentException("The page number cannot be less than 1");
		}
		this.pageNumber = pageNumber;
	}

	/**
	 * Add a column in the grid.
	 * 
	 * @param column
	 */
	public void addColumn(HTMLControlLabel column) {
		columns.add(column);
	}

	public int getTotalPages() {
		JoinGrid gridControl = (JoinGrid) getControl();
		model.setI18nLocale(i18nLocale);
		// Ceiling division of the model's size by the page size: 25 rows at 10 per page give
		// 24/10+1 = 3, 20 rows give 19/10+1 = 2, and 0 rows give -1/10+1 = 1 for any page size
		// above 1.
		int totalPages = ((model.getSize() - 1) / gridControl.getPageSize()) + 1;
		return totalPages;
	}

	public boolean getDisplayFormEditable() {
		return displayFormEditable;
	}

	public void setDisplayFormEditable(boolean displayFormEditable) {
		this.displayFormEditable = displayFormEditable;
	}

	public int getColumnsCount() {
		return columnsCount;
	}

	public void setColumnsCount(int columnsCount) {
		this.columnsCount = columnsCount;
	}

	/**
	 * The locale is set on the model before sorting, as it is before the model's size is read for
	 * paging.
	 */
	public void sort(int columnIndex, boolean ascending) {
		model.setI18nLocale(i18nLocale);
		model.sort(columnIndex, ascending);
	}

	public void applyFilter(int columnIndex, String condition, String value) {
		// Filters added this way accumulate with existing ones.
		applyFilter(columnIndex, condition, value, true);
	}

	/**
	 * Sets or clears the filter of one column. An empty condition together with an empty value
	 * removes it; otherwise the value is parsed from the text the user typed according to the
	 * column's control, and the condition must be a decimal byte operation code, or Byte.valueOf
	 * throws NumberFormatException.
	 */
	public void applyFilter(int columnIndex, String condition, String value, boolean accumulative) {
		try {
			log.logParameters("applyFilter", new Object[] { columnIndex, condition, value, accumulative });

			JoinGrid joinGrid = (JoinGrid) getControl();
			GridColumn column = joinGrid.getColumns().get(columnIndex);

			HTMLFormatUtil htmlFormatUtil = new HTMLFormatUtil();

			// Apply the column filter
			if (condition.equals("") && value.equals("")) {
				model.removeFilter(columnIndex);
			} else {
				Object ovalue = htmlFormatUtil.formatFromHTML(column.getControl(), value);
				model.addFilter(columnIndex, Byte.valueOf(condition).byteValue(), ovalue, accumulative);
			}

			// Keep the current page number within the new total pages
			setPageNumber(getPageNumber());

		} catch (InvalidExpressionException e) {
			throw new PriroVanRuntimeException(e);
		}
	}

	public JoinGridFilter getUserFilter(int columnIndex) {
		return model.getUserFilter(columnIndex);
	}

	public void setUserFilters(HashMap<Integer, JoinGridFilter> userFilters) {
		model.setUserFilters(userFilters);
	}

	public HashMap<Integer, JoinGridFilter> getUserFilters() {
		return model.getUserFilters();
	}

	/**
	 * Dispose resources needed for the objects of the grid.
	 */
	public void cleanReferences() {
		// Releases the model's references once the grid is no longer needed.
		model.removeReferences();
	}

	/**
	 * Renders the summarized row
	 * 
	 * @param context the servlet context.
	 */
	private void renderSummarizeRow(PriroVanServletContext context) {
		// Writes the summary row: blank cells for the edit and delete columns, then one cell per
		// grid column with its HTML-encoded caption and the bolded summary value for that column
		// index. Numeric columns are formatted like their control and user fields by their data
		// type; other values print through toString, and a column without a summary operation gets
		// an empty cell.
		try {
			log.logParameters("renderSummarizeRow", context);
			PrintWriter out = (PrintWriter) context.getResponse().getWriter();

			HTMLFormatUtil htmlFormatUtil = new HTMLFormatUtil();

			JoinGrid joinGrid = (JoinGrid) getControl();

			// Nothing is written when summarize is off, which is always the case for many-to-many
			// and simple grids.
			if (!allowSummarize) {
				return;
			}

			out.print("<tr class=\"header\" valign=\"top\" style=\"font-weight:normal;\">");

			int colindex = 0;

			if (allowEdit) {
				out.print("<td>&nbsp;</td>");
			}

			if (allowDelete) {
				out.print("<td>&nbsp;</td>");
			}

			for (GridColumn column : joinGrid.getColumns()) {

				out.print("<td class=\"gridSummaryheader\" style=\"font-size:100%\">");

				if (column.getSummaryOperation() != null) {

					if (column.getSummaryOperation().getCaption().length() > 0) {
						out.print(HTMLFormatUtil.encodeToHTML(column.getSummaryOperation().getCaption()) + ": ");
					}

					out.print("<b>");

					Object value = model.getSummarizedValue(colindex);

					if (value != null) {
						if (column.getControl() instanceof Numeric) {
							out.print(htmlFormatUtil.formatToHTML(value, column.getControl()));
						} else if (column.getControl() instanceof UserField) {
							UserField uf = (UserField) column.getControl();
							out.print(htmlFormatUtil.formatToHTML(value, uf.getDataType()));
						} else {
							out.print(value);
						}

					}
					out.print("</b>");
				}

				out.print("</td>");

				colindex++;
			}

			out.print("</tr>");
		} catch (IOException e) {
			throw new PriroVanRuntimeException(e);
		}
	}

	public String getLabel() {
		return ((JoinGrid) getControl()).getRelationDisplayName();
	}

	/**
	 * Gets collection of actions and values
	 * 
	 * @param context
	 * @return
	 */
	private RenderExpressionCollection getFormExpressions(RenderContext context, RenderExpressionType expressionType) {

		// Finds the page form's expression collection of the given type, creating one and adding
		// it to the form if none exists yet. It returns null only when the page has no form. The
		// getters below cache the result in a field, so the search runs at most once per type for
		// each renderer.
		RenderExpressionCollection expressions = null;
		Form pageForm = context.getResponseInfo().getPage().getPageForm();

		if (pageForm != null) {
			for (GenericControl control : pageForm.getControls()) {
				if (control instanceof RenderExpressionCollection) {
					if (((RenderExpressionCollection) control).getRenderExpressionType().equals(expressionType)) {
						expressions = (RenderExpressionCollection) control;
						break;
					}

				}

			}

			if (expressions == null) {
				expressions = new RenderExpressionCollection(expressionType);
				pageForm.addControl(expressions);
			}
			return expressions;
		}
		return expressions;

	}

	private RenderExpressionCollection getFormActions(RenderContext context) {
		if (this.formActions == null) {
			this.formActions = this.getFormExpressions(context, RenderExpressionType.ACTION);
		}

		return this.formActions;
	}

	private RenderExpressionCollection getFormValidations(RenderContext context) {
		if (this.formValidations == null) {
			this.formValidations = this.getFormExpressions(context, RenderExpressionType.VALIDATION);
		}

		return this.formValidations;
	}

	private RenderExpressionCollection getFormBenaviours(RenderContext context) {
		if (this.formBehaviours == null) {
			this.formBehaviours = this.getFormExpressions(context, RenderExpressionType.BEHAVIOUR);
		}
		return this.formBehaviours;
	}

	/**
	 * Returns the model's size, the same count the footer shows as total records and that paging
	 * divides into pages.
	 */
	public int getNumRows() {
		return model.getSize();
	}

	/**
	 * For single-entity grids the focus goes to the add link while adding is allowed and no row
	 * request is cached; otherwise, when a cached row request belongs to this grid, it goes to
	 * that row's linkRow_ link, and if neither applies there is no focus target. Other grid types
	 * use the parent's focus name. The cache must already be set by render.
	 */
	@Override
	public String getFocusName() {
		// Determines if the control has the focus
		if (getControl() instanceof JoinGridSM) {
			// Analyze if we can focus the add grid
			if (((JoinGridSM) getControl()).getAllowAdd()
					&& !(cache.getCachedValue("IdRowJoinGridRequest") != null)) {
				return "linkAdd_" + getId();
			}

			// Analyze we can focus the edit link
			else if (cache.getCachedValue("IdRowJoinGridRequest") != null
					&& cache.getIdControlRequest() == getId()) {
				return "linkRow_" + cache.getCachedValue("IdRowJoinGridRequest");
			}

			return null;
		}

		return super.getFocusName();
	}

	public Locale getI18nLocale() {
		return i18nLocale;
	}

	public void setI18nLocale(Locale i18nLocale) {
		this.i18nLocale = i18nLocale;
	}

	/**
	 * Loads the entities for a collection control and turns each into an ItemValueTO. The key is
	 * the entity's primary key for externally loaded entities outside query forms, and its numeric
	 * id otherwise. One localized value is stored per list column; a required column with a null
	 * value throws MetadataException with the entity and xpath in the message.
	 */
	private ArrayList<ItemValueTO> getListTOValues(EntitiesCollectionRender control, String filterExpression) {
		log.logParameters("getListTOValues", control);
		ArrayList<ItemValueTO> valueTOs = new ArrayList<>();
		IEntityLocalizator localizator = new EntityLocalizator();

		java.util.List<BaseEntity> entities = getListValues(control, filterExpression);

		if (entities != null) {
			for (BaseEntity baseEntity : entities) {
				ItemValueTO itemValueTO = new ItemValueTO();

				if (baseEntity.getBaseEntityState() == BaseEntity.STATE.EXTERNALLOADED
						&& !(control instanceof QFControl)) {
					itemValueTO.setKey(baseEntity.getPk());
				} else {
					itemValueTO.setKey(baseEntity.getId());
				}

				for (ListColumn listColumn : control.getListColumns()) {
					String xpath = listColumn.getAttribute();
					Object value = BAPropertyUtils.net2java(localizator.getLocalizedValue(baseEntity, xpath));
					if (listColumn.getRequired() && value == null) {
						String message = String.format(
								"Null XPath value. idEntity: %d, Entity instance: %d, xpath: %s}",
								baseEntity.getIdEnt(), baseEntity.getId(), xpath);
						throw new MetadataException(control.getId(),
								"The attribute is used as business key but is empty. " + message);
					}
					itemValueTO.addValue(xpath, value);
				}
				valueTOs.add(itemValueTO);
			}
		}

		log.logReturnValue("getListTOValues", valueTOs);

		return valueTOs;
	}

	/**
	 * Gets the list of entities
	 * 
	 * @param ecr
	 * @param filterExpression
	 * @return
	 */
	private java.util.List<BaseEntity> getListValues(EntitiesCollectionRender ecr, String filterExpression) {
		// Null filter value
		if (filterExpression == null) {
			filterExpression = "";
		}

		// Get Persistence model implementation
		PersistenceManager pm = PersistenceManagerFactory.getPersistenceManager();

		java.util.List<BaseEntity> entities = pm.getEntities(ecr.getIdRelatedEntity(), filterExpression);

		// Check value ordering
		String orderAttrib = ecr.getOrderAttrib();

		// Sorting is applied only when the control names a non-blank order attribute; otherwise
		// the persistence order is kept.
		if (orderAttrib != null && orderAttrib.trim().length() > 0) {
			entities = doSort(entities, orderAttrib);
		}

		return entities;
	}

	/**
	 * Order entities
	 * 
	 * @param entities
	 * @return
	 */
	protected java.util.List<BaseEntity> doSort(java.util.List<BaseEntity> entities, String orderAttrib) {
		// Builds one comparer on orderAttrib with order type true and localized value access, and
		// sorts with BaseEntityUtil, returning the list it gives back.
		log.logParameters("doSort", new Object[] { entities, orderAttrib });

		// Scan the xpaths
		BEComparerUnit unit = new BEComparerUnit();
		unit.setXpath(orderAttrib);
		unit.setOrderType(true);
		unit.setEntityLocalizator(new EntityLocalizator());
		ArrayList<BEComparerUnit> units = new ArrayList<>();
		units.add(unit);

		// Sorts the list
		java.util.List<BaseEntity> sortedList = BaseEntityUtil.sortList(entities, units);

		log.logReturnValue("doSort", sortedList);

		return sortedList;
	}

	/**
	 * Evaluate the filter expression if it is a rule/SQL query
	 * 
	 * @param control
	 * @param cInfo
	 * @param filter
	 */
	private String processFilter(GenericControl control, ProcessRequestContext cInfo, String gridContext, String filter) {
		// Process filter query
		if (filter != null && filter.trim().length() > 0) {
			// A filter that is a rule expression is replaced by the rule's result, which must be a
			// String; any other filter has its tokens resolved against the work item scope and row
			// context, when a work item exists, and its date literals rewritten.
			if (RuleUtil.isRuleExpression(filter)) {
				filter = (String) BAPropertyUtils.net2java(evalExpression(cInfo, gridContext, filter));
			} else {
				CAPIWorkItem apiWorkItem = getAPIWorkItem(cInfo);
				if (apiWorkItem != null) {
					filter = CRule.replaceExpression(filter, apiWorkItem.get_Scope(), gridContext);
				}

				filter = processDateFilter(control, filter);
			}
		}

		return filter;
	}

	/**
	 * Forces the query filter date to yyyy/MM/dd HH:mm:ss format
	 * 
	 * @param filter input filter
	 * @return
	 */
	private String processDateFilter(GenericControl control, String filter) {
		// Matches a quoted literal of four digits followed by five groups of '#' and two digits.
		// The text inside the quotes is read with DateFormat and every occurrence of it in the
		// filter is replaced with the yyyy/MM/dd HH:mm:ss form, quotes kept. A literal that cannot
		// be parsed raises MetadataException carrying the control's id.
		Pattern p = Pattern.compile("'\\d{4}(#\\d{2}){5}'");
		Matcher matcher = p.matcher(filter);
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		try {
			String value = null;
			Date date = null;
			while (matcher.find()) {
				value = matcher.group();
				value = value.substring(1, value.length() - 1);
				date = DateFormat.deserializeServerDateTimeValue(value);
				filter = filter.replace(value, dateFormat.format(date));
			}
		} catch (ParseException e) {
			throw new MetadataException(((Control) control).getId(), "Stored Date Filter has not the expected format.");
		}

		return filter;
	}

	/**
	 * Evaluates a rule given the context
	 * 
	 * @param cInfo Current request context
	 * @param gridContext xpath for resolution tokens
	 * @param ruleExpression The rule expression
	 * @return
	 */
	@SuppressWarnings("boxing")
	protected Object evalExpression(ProcessRequestContext cInfo, String gridContext, String ruleExpression) {
		// Takes the rule name from the expression and evaluates it as a container rule in the row
		// context when a work item is available, or as a standalone rule otherwise; the result is
		// converted to a Java value.
		RuleFacade ruleFacade = RuleServiceLocator.getInstance().getRuleFacade();
		String ruleName = RuleUtil.getRuleNameFromExpression(ruleExpression);

		CAPIWorkItem apiWI = getAPIWorkItem(cInfo);

		Object ruleValue = null;
		if (apiWI != null) {
			ruleValue = ruleFacade.evalContainerRule(ruleName, gridContext, "", apiWI);
		} else {
			ruleValue = ruleFacade.evalRule(ruleName);
		}

		ruleValue = BAPropertyUtils.net2java(ruleValue);
		return ruleValue;
	}

	/**
	 * resolves a rule
	 * 
	 * @param cInfo
	 * @param gridContext
	 * @param idRule
	 * @return
	 */
	private boolean evalRule(ProcessRequestContext cInfo, String gridContext, int idRule) {
		// Well-known rules
		if (idRule == 0) {
			return false;
		} else if (idRule == 1) {
			return true;
		}

		RuleFacade ruleFacade = RuleServiceLocator.getInstance().getRuleFacade();

		CAPIWorkItem apiWorkitem = getAPIWorkItem(cInfo);
		Object ruleValue = null;
		if (apiWorkitem != null) {
			ruleValue = ruleFacade.evalContainerRule(idRule, gridContext, "", apiWorkitem);
		} else {
			ruleValue = ruleFacade.evalRule(idRule);
		}

		ruleValue = BAPropertyUtils.net2java(ruleValue);

		if (ruleValue instanceof Boolean) {
			return (Boolean) ruleValue;
		} else if (ruleValue instanceof Double) {
			if (((Double) ruleValue).doubleValue() == 1) {
				return true;
			} else {
				return false;
			}
		} else if (ruleValue instanceof Integer) {
			if (((Integer) ruleValue).intValue() == 1) {
				return true;
			} else {
				return false;
			}
		}
		throw new IllegalStateException(String.format("The value cannot be cast to Boolean", ruleValue));

	}

	/**
	 * Works out one row's visibility, editability, requiredness and list values for a shared
	 * column control. When the row is not visible, editable and required are left as an earlier
	 * row set them, and list values are not reloaded.
	 */
	private void evaluateControlFeaturesByRow(Control basicControl, ProcessRequestContext cInfo, String gridContextRow) {
		boolean visible = evalRule(cInfo, gridContextRow, basicControl.getVisibleRule());
		basicControl.setVisible(visible);

		boolean evaluated = false;

		if (visible) {

			// Editable
			JoinGrid gridControl = (JoinGrid) getControl();

			// A read-only single-entity grid, or a grid inside a summary container, makes every
			// cell non-editable without evaluating the editable rule.
			if ((gridControl instanceof JoinGridSM && ((JoinGridSM) gridControl).getReadOnly())
					|| ((gridControl.getParentControl() instanceof ContainerControl && ((ContainerControl) gridControl
							.getParentControl()).isSummary()))) {
				basicControl.setEditable(evaluated);
			} else {

				// To evaluate editability we must parse the rule
				evaluated = evalRule(cInfo, gridContextRow, basicControl.getEditableRule());
				basicControl.setEditable(evaluated);
			}

			// Required
			if (basicControl.getEditable()) {

				evaluated = evalRule(cInfo, gridContextRow, basicControl.getRequiredRule());
				basicControl.setRequired(evaluated);
			} else {
				basicControl.setRequired(false);
			}

			// Retrieve colums
			if (basicControl instanceof EntitiesCollectionRender) {
				EntitiesCollectionRender ecr = (EntitiesCollectionRender) basicControl;
				String processedfilter = null;

				if (ecr.getFilter() != null) {
					processedfilter = processFilter(basicControl, cInfo, gridContextRow, ecr.getFilter());
				}

				ecr.setListValues(getListTOValues(ecr, processedfilter));
			}

		}

	}

	/**
	 * Retrieves or create an API work item
	 * 
	 * @param cInfo case information
	 * @return
	 */
	protected CAPIWorkItem getAPIWorkItem(ProcessRequestContext cInfo) {
		// A positive work item id loads that work item from the workflow facade; otherwise a
		// process in the context is wrapped in a new API work item; if neither exists it returns
		// null and callers evaluate rules without a work item.
		CAPIWorkItem apiWI = null;
		if (cInfo.getIdWorkItem() > 0) {
			WFEFacade wfeFacade = WFEServiceLocator.getInstance().getWFEFacade();
			CWorkItem workItem = wfeFacade.getWorkItem(cInfo.getIdCase(), cInfo.getIdWorkItem());
			apiWI = workItem.get_APIWorkItem();
		} else if (cInfo.getCProcess() != null) {
			apiWI = new CAPIWorkItem(cInfo.getCProcess());
		}
		return apiWI;
	}
}
