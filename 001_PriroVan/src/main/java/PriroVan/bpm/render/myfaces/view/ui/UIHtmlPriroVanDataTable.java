/*
 * Extends the MyFaces data table so that, on its first render, it can insert a leading column
 * whose header is a search-image link bound to the grid model's filter visibility toggle. It can
 * also append columns built from the definitions of a dynamic grid model. The grid model is read
 * once from the gridModelValue property and cached. gridModelSource is the expression path from
 * which the method bindings for this table and its dynamic columns are built. When the
 * newFilterApplied attribute is true, the table starts again from row 0.
 */
package PriroVan.bpm.render.myfaces.view.ui;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.myfaces.commons.TagUtil;
import PriroVan.bpm.render.myfaces.commons.dynamicColumns.DynamicColumnBuilderContext;
import PriroVan.bpm.render.myfaces.commons.dynamicColumns.DynamicColumnDefinition;
import PriroVan.bpm.render.myfaces.commons.dynamicColumns.DynamicColumnFactory;
import PriroVan.bpm.render.myfaces.model.DynamicGridModel;
import PriroVan.bpm.render.myfaces.model.GridModel;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import javax.faces.component.html.HtmlCommandLink;
import javax.faces.context.FacesContext;

import org.apache.myfaces.component.html.ext.HtmlDataTable;
import org.apache.myfaces.component.html.ext.HtmlGraphicImage;
import org.apache.myfaces.custom.column.HtmlSimpleColumn;

/**
 * <p>
 * Data table component with a filter toggle column and optional dynamic columns.
 * </p>
 */
public class UIHtmlPriroVanDataTable extends HtmlDataTable {
	private static final Logger log = LoggerFactory.getLogger(UIHtmlPriroVanDataTable.class);

	public final static String PRIROVAN_COMPONENT_TYPE="HtmlPriroVanDataTable";
	public static final String GRIDMODEL_PROPERTY = "gridModelValue";

	/**
	 * Kept in saved state so the filter column and the dynamic columns are added only once.
	 */
	private boolean configured = false;
	/**
	 * Expression path of the grid model, e.g. "bean.grid"; method names are appended to it to
	 * build action expressions.
	 */
	private String gridModelSource = null;
	/**
	 * Defaults to true, so the toggle column is added unless this is switched off.
	 */
	private boolean filtrable = true;
	private GridModel<Serializable> gridModelValue = null;

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.faces.component.UIComponentBase#encodeBegin(javax.faces.context.FacesContext)
	 */
	@Override
	public void encodeBegin(FacesContext facesContext) throws IOException {
		
		log.logParameters("encodeBegin", facesContext);
		
		// Configuration runs before the superclass starts encoding, so the added columns are
		// rendered in this same pass.
		if (!configured){
			configureComponent();
			configured = true;
		}
		      
		super.encodeBegin(facesContext);

		//If filter changes then set index as zero frame
		Boolean newFilterApplied = (Boolean) getAttributes().get("newFilterApplied");
		if (newFilterApplied != null && newFilterApplied) {
			this.setFirst(0);	
		}

		// Change type attribute
		facesContext.getResponseWriter().writeAttribute("prirovanType", "PriroVanTable",	"org.apache.myfaces.HtmlDataTable");
	}

	/**
	 * Configures the control behavior according to the model parameters
	 */
	private void configureComponent() {
		log.logParameters("configureComponent");
		this.createEnableFilterColumn();
		// Dynamic columns are added only for a DynamicGridModel; any other model, or null, gets
		// just the filter column.
		if (this.getGridModelValue() instanceof DynamicGridModel){
			this.configureDynamicColumns();
		}
	}

	/**
	 * Generates all the dynamic columns according to the instance of the dynamic grid model
	 */
	private void configureDynamicColumns() {
		log.logParameters("configureDynamicColumns");
		DynamicGridModel<Serializable> dynamicGridModel = (DynamicGridModel<Serializable>) this.getGridModelValue();
		List<DynamicColumnDefinition> list = dynamicGridModel.getDynamicColumns();
		// The table's var name lets each dynamic column refer to the current row, alongside the
		// model source expression.
		String iteratorProperty = this.getVar();
		DynamicColumnBuilderContext context = new DynamicColumnBuilderContext(this.getGridModelSource(), iteratorProperty);
		for (DynamicColumnDefinition dynamicColumn : list) {
			HtmlSimpleColumn column = DynamicColumnFactory.getColumnControl(dynamicColumn, context);
			// Dynamic columns go after the children already present, in the order of the model's
			// list.
			this.getChildren().add(column);
		}
	}

	/**
	 * Configures the control to create a column which contains the enabled filter control
	 */
	private void createEnableFilterColumn() {
		log.logParameters("createEnableFilterColumn");
		if (this.isFiltrable()){
			
			HtmlSimpleColumn filterColumn = (HtmlSimpleColumn) FacesContext.getCurrentInstance()
					.getApplication().createComponent("org.apache.myfaces.HtmlColumn");
			
			HtmlCommandLink commandLink = (HtmlCommandLink) FacesContext.getCurrentInstance().getApplication().createComponent("javax.faces.HtmlCommandLink");
			// With gridModelSource "bean.grid" the action path is
			// "bean.grid.toogleFilterVisibility"; TagUtil.formatELCode turns it into the
			// expression bound to the link.
			String togleVisibilitySource = new StringBuilder(String.valueOf(this.getGridModelSource())).append(".toogleFilterVisibility").toString();
			String togleVisibilitySourceEL = TagUtil.formatELCode(togleVisibilitySource);
			TagUtil.setActionExpression(commandLink, togleVisibilitySourceEL, Void.class);
			
			HtmlGraphicImage image = (HtmlGraphicImage) FacesContext.getCurrentInstance().getApplication().createComponent("org.apache.myfaces.HtmlGraphicImage");
			image.setUrl("../../img/tools/find.png");
			image.setBorder("0");
			commandLink.getChildren().add(image);
			
			filterColumn.setHeader(commandLink);
			
			// Index 0 puts the toggle column before every other column, including the dynamic ones
			// added afterwards.
			this.getChildren().add(0, filterColumn);
		}
	}

	/**
	 * @see javax.faces.component.UIComponentBase#saveState(javax.faces.context.FacesContext
	 *      )
	 */
	@Override
	public Object saveState(FacesContext context) {
		log.logParameters("saveState", context);
		// Slot 0 holds the configured flag and slot 1 the superclass state, and restoreState reads
		// them back in the same order.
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
		log.logParameters("restoreState", new Object[]{context, state});
		Object[] savedState = (Object[]) state;
		this.configured = (Boolean) savedState[0];
		super.restoreState(context, savedState[1]);
	}

	/**
	 * Obtains the grid model source
	 */
	public String getGridModelSource() {
		return gridModelSource;
	}

	/**
	 * Sets the grid model source for this control
	 */
	public void setGridModelSource(String gridModelSource) {
		this.gridModelSource = gridModelSource;
	}

	public boolean isFiltrable() {
		return filtrable;
	}

	public void setFiltrable(boolean filtrable) {
		this.filtrable = filtrable;
	}
	
	@SuppressWarnings("unchecked")
	public GridModel<Serializable> getGridModelValue(){
		log.logParameters("getGridModelValue");
		// Evaluated once from the gridModelValue property and then cached; a value set through
		// setGridModelValue skips the evaluation.
		if (gridModelValue == null) {
			gridModelValue = (GridModel<Serializable>) TagUtil.evalExpression(this, UIHtmlPriroVanDataTable.GRIDMODEL_PROPERTY);
		}
		log.logReturnValue("getGridModelValue", gridModelValue);
		return gridModelValue;
	}

	public void setGridModelValue(GridModel<Serializable> gridModelValue) {
		this.gridModelValue = gridModelValue;
	}
}
