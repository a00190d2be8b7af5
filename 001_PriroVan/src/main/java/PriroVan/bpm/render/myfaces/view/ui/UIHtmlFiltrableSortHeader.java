/*
 * Builds a sortable column header that can also show a filter control, and is meant to sit inside
 * a UIHtmlPriroVanDataTable. On the first encodeBegin it creates a one-column HtmlPanelGrid. It
 * puts an HtmlCommandSortHeader bound to the grid model's sort method in the grid's header facet,
 * adds a filter control as the grid's child when filtrable, and then adds the grid to this group's
 * children. On every render after that, the filter control is shown or hidden by the filterEnabled
 * value, and column and parent-table attributes are written on the group's element. The configured
 * flag and columnName are carried through saved state.
 */
package PriroVan.bpm.render.myfaces.view.ui;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.myfaces.commons.PriroVanJSFRuntimeException;
import PriroVan.bpm.render.myfaces.commons.TagUtil;
import PriroVan.bpm.render.myfaces.commons.filter.FilterInfo;
import PriroVan.bpm.render.myfaces.commons.filter.FilterUIFactory;

import java.io.IOException;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.webapp.UIComponentTag;

import org.apache.myfaces.component.html.ext.HtmlOutputText;
import org.apache.myfaces.component.html.ext.HtmlPanelGrid;
import org.apache.myfaces.component.html.ext.HtmlPanelGroup;
import org.apache.myfaces.custom.sortheader.HtmlCommandSortHeader;

public class UIHtmlFiltrableSortHeader extends HtmlPanelGroup {

	private static final Logger log = LoggerFactory.getLogger(UIHtmlFiltrableSortHeader.class);

	public final static String PRIROVAN_COMPONENT_TYPE = "HtmlFiltrableSortHeader";
	public static final String FILTERENABLED_PROPERTY = "filterEnabled";
	public static final String GRIDMODELSOURCE_PROPERTY = "gridModelSource";

	/**
	 * Set on the first render and kept in saved state, so configureComponent runs once for this
	 * component state rather than on every render.
	 */
	private Boolean configured = false;
	/**
	 * Nearest UIHtmlPriroVanDataTable ancestor, found and then cached by getParentTable.
	 */
	private UIHtmlPriroVanDataTable parentTable = null;
	private HtmlPanelGrid container = null;
	/**
	 * Cached result of the filterEnabled property expression; stays null until isFilterEnabled
	 * first evaluates it.
	 */
	private Boolean filterEnabled = null;
	private boolean filtrable = false;
	private String filterType;
	private String columnName = null;
	private String displayName = null;
	private String gridModelSource = null;

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.faces.component.UIComponentBase#encodeBegin(javax.faces.context.FacesContext)
	 */
	@Override
	public void encodeBegin(FacesContext context) throws IOException {
		log.logParameters("encodeBegin", context);
		if (!this.configured) {
			this.configured = true;
			configureComponent();
		}
		// Runs on every render, after the grid has been built, to show or hide the filter control.
		configureFilterVisibility();
		super.encodeBegin(context);
		// Written after super.encodeBegin, so these attributes land on the element the group's
		// renderer has just opened; getParentTable throws when no data table encloses this header.
		context.getResponseWriter().writeAttribute("prirovanType", "PriroVanTableHeader",null);
		context.getResponseWriter().writeAttribute("columnName", this.getColumnName(),null);
		context.getResponseWriter().writeAttribute("parentTableId", this.getParentTable().getId(),null);
	}

	/**
	 * Configures the control with its child controls
	 */
	private void configureComponent() {
		log.logParameters("configureComponent");

		// The container must exist before the two configure calls below, because they put the sort
		// header and the filter control into it.
		this.container = (HtmlPanelGrid) FacesContext.getCurrentInstance().getApplication().createComponent("org.apache.myfaces.HtmlPanelGrid");
		this.container.setColumns(1);
		this.container.setId(TagUtil.getUniqueId());
		this.container.setWidth("100%");

		configureHeaderControl();
		configureFilterControl();

		this.getChildren().add(this.container);
	}

	/**
	 * @see javax.faces.component.UIComponentBase#saveState(javax.faces.context.FacesContext
	 *      )
	 */
	@Override
	public Object saveState(FacesContext context) {
		log.logParameters("saveState", context);
		// Slot 0 holds the configured flag, slot 1 the superclass state and slot 2 the column
		// name; restoreState reads them back in this same order.
		Object[] state = new Object[3];
		state[0] = this.configured;
		state[1] = super.saveState(context);
		state[2] = this.columnName;
		log.logReturnValue("saveState", null);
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
		this.columnName = (String) savedState[2];
	}

	/**
	 * Configures the order header control which perfoms the ordering of the grid model
	 */
	public void configureHeaderControl() {
		log.logParameters("configureHeaderControl");

		HtmlCommandSortHeader sortHeader = (HtmlCommandSortHeader) FacesContext.getCurrentInstance().getApplication().createComponent("org.apache.myfaces.HtmlCommandSortHeader");

		String columnNameValue = this.getColumnName();
		TagUtil.setProperty(sortHeader, "columnName", columnNameValue);

		// Configure visual component
		sortHeader.setArrow(true);
		sortHeader.setId(TagUtil.getUniqueId());

		// Configure order method
		String orderMethod = new StringBuilder(String.valueOf(this.getGridModelSource())).append(".sort").toString();
		String orderELExpresion = TagUtil.formatELCode(orderMethod);
		TagUtil.setActionExpression(sortHeader, orderELExpresion, Void.class);

		// Add HtmlOutputText as child
		HtmlOutputText outputText = (HtmlOutputText) FacesContext.getCurrentInstance().getApplication().createComponent("org.apache.myfaces.HtmlOutputText");
		TagUtil.setProperty(outputText, "value", this.getDisplayName());
		sortHeader.getChildren().add(outputText);

		// Add sort header to facet
		this.container.getFacets().put("header", sortHeader);
		sortHeader.setParent(this.container);

	}

	/**
	 * Configures the filter visibility
	 */
	private void configureFilterVisibility() {
		log.logParameters("configureFilterVisibility");
		// Null when the grid has no children, as happens when the header is not filtrable;
		// visibility is then left alone.
		HtmlPanelGroup filterHeader = this.getFilterHeader();
		if (filterHeader != null) {
			boolean isFilterEnabled = this.isFilterEnabled();
			filterHeader.setRendered(isFilterEnabled);
		}
	}

	/**
	 * Obtains the parent table of the control
	 */
	private UIHtmlPriroVanDataTable getParentTable() {
		log.logParameters("getParentTable");
		// Walks up the ancestors from the direct parent until a data table is found; the result is
		// cached, so later calls skip the walk.
		if (this.parentTable == null) {
			UIComponent parent = this.getParent();
			do {
				if (parent != null) {
					if (parent instanceof UIHtmlPriroVanDataTable) {
						this.parentTable = (UIHtmlPriroVanDataTable) parent;
						break;
					} else {
						parent = parent.getParent();
					}
				}
			} while (parent != null);
		}

		// Still null when no ancestor is a UIHtmlPriroVanDataTable, which includes a header that
		// has no parent at all.
		if (this.parentTable == null) {
			throw new PriroVanJSFRuntimeException("Invalid parent component. HtmlFiltrableSortHeader must be a child component of PriroVanDataTableComponent.");
		}
		log.logReturnValue("getParentTable", parentTable);
		return this.parentTable;
	}

	/**
	 * Configures the filter control according to the filter type
	 */
	public void configureFilterControl() {
		log.logParameters("configureFilterControl");

		if (this.isFiltrable()) {
			FilterInfo filterInfo = new FilterInfo();
			// Value expressions are evaluated and the dots of the property path
			// are replaced by '__'
			String columnNameValue = this.getColumnName();
			// Only value expressions are evaluated and rewritten: an expression whose value is
			// "customer.city" gives "customer__city", while a literal column name passes through
			// unchanged.
			if (UIComponentTag.isValueReference(columnNameValue)) {
				columnNameValue = (String) TagUtil.evalExpression(columnNameValue, String.class);
				columnNameValue = columnNameValue.replaceAll("\\.", "__");
			}

			filterInfo.setColumnName(columnNameValue);
			filterInfo.setFilterType(this.getFilterType());
			// Ties the filter to the enclosing table's id; this throws if there is no such table.
			filterInfo.setTableId(this.getParentTable().getId());
			filterInfo.setGridModelSource(this.getGridModelSource());

			UIComponent filterComponent = FilterUIFactory.getFilterUIControl(filterInfo);
			this.container.getChildren().add(filterComponent);
		}
	}

	/**
	 * Returns the header control of the filter grid
	 */
	private HtmlPanelGroup getFilterHeader() {
		log.logParameters("getFilterHeader");
		HtmlPanelGroup filterControl = null;
		// Assumes the first child of this group is the grid added by configureComponent, and that
		// the grid's first child is the filter control added by configureFilterControl.
		HtmlPanelGrid mainContainer = (HtmlPanelGrid) this.getChildren().get(0);
		if (mainContainer.getChildCount() > 0) {
			filterControl = (HtmlPanelGroup) mainContainer.getChildren().get(0);
		}
		log.logReturnValue("getFilterHeader", filterControl);
		return filterControl;
	}

	public boolean isFilterEnabled() {
		log.logParameters("isFilterEnabled");
		// Evaluated once through TagUtil and cached in the field, so later calls on this instance
		// return the same value.
		if (this.filterEnabled == null) {
			this.filterEnabled = (Boolean) TagUtil.evalExpression(this, UIHtmlFiltrableSortHeader.FILTERENABLED_PROPERTY);
		}
		log.logReturnValue("isFilterEnabled", filterEnabled);
		return this.filterEnabled;
	}

	public boolean isFiltrable() {
		return filtrable;
	}

	public void setFiltrable(boolean filtrable) {
		this.filtrable = filtrable;
	}

	public String getFilterType() {
		return filterType;
	}

	public void setFilterType(String filterType) {
		this.filterType = filterType;
	}

	public String getColumnName() {
		return columnName;
	}

	public String getGridModelSource() {
		return gridModelSource;
	}

	public void setGridModelSource(String gridModelSource) {
		this.gridModelSource = gridModelSource;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
}
