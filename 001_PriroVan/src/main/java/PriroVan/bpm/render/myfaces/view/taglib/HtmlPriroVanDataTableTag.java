/*
 * Creates the grid data table and connects it to a GridModel named by an EL expression. The
 * constructor sets the defaults: the data model and sort are kept, the width is full, and the page
 * size comes from configuration. setProperties requires the gridModel attribute and checks it is a
 * value reference. It then binds the table's value, sort column, sort direction, model and
 * filter-applied flag to properties of that one model, so sorting and filtering happen on the
 * model.
 */
package PriroVan.bpm.render.myfaces.view.taglib;

import PriroVan.Render.Util.PriroVanConfiguration;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.myfaces.commons.PriroVanJSFRuntimeException;
import PriroVan.bpm.render.myfaces.commons.TagUtil;
import PriroVan.bpm.render.myfaces.view.ui.UIHtmlPriroVanDataTable;

import javax.faces.component.UIComponent;

import org.apache.myfaces.taglib.html.ext.HtmlDataTableTag;

/**
 * This class creates a semi-custom PrirovanDataTableComponent.<br>
 * 
 */

public class HtmlPriroVanDataTableTag extends HtmlDataTableTag {
	/* Variables */

	private static final Logger log = LoggerFactory
			.getLogger(HtmlPriroVanDataTableTag.class);

	private boolean filtrable = false;
	private String gridModel;

	/* Constructors */

	public HtmlPriroVanDataTableTag() {
		super();

		// Default configuration
		setPreserveDataModel("true");
		// Reads the page size from the NumRowsForSystemQueryGrids configuration key. If the key is
		// not set, "10" is used.
		String rows = PriroVanConfiguration.getInstance().getConfigurationValue(
				"NumRowsForSystemQueryGrids", "10");
		setRows(rows);

		setPreserveSort("true");
		setWidth("100%");

	}

	/* Methods */
	@Override
	public void setProperties(UIComponent component) {
		log.logParameters("setProperties", component);
		super.setProperties(component);

		UIHtmlPriroVanDataTable htmlPriroVanDataTable = (UIHtmlPriroVanDataTable) component;

		// A missing gridModel attribute is rejected before the EL check below.
		if (getGridModel() == null) {
			throw new PriroVanJSFRuntimeException(
					"Invalid grid model. The table does not "
							+ "contain the grid model source");
		}
		if (!isValueReference(gridModel)) {
			throw new PriroVanJSFRuntimeException(
					"Invalid grid model. The table does not "
							+ "contain the grid model source. It must be an "
							+ "instance of GridModel in EL format");
		}

		String gridModelSourceString = TagUtil.removeELCode(getGridModel());
		if(log.isDebugEnabled()) {
			log.debug(gridModelSourceString);
		}
		
		// Set grid model source
		htmlPriroVanDataTable.setGridModelSource(gridModelSourceString);

		// Set filtrable
		htmlPriroVanDataTable.setFiltrable(isFiltrable());

		/*
		 * Binding table properties to HtmlPriroVanDataTable properties
		 */

		// HtmlDataTableTag Value
		String valueExpression = TagUtil.formatELCode(gridModelSourceString
				+ ".filteredRecords");
		// The rows come from filteredRecords, not records. GridModel.applyFilter rebuilds that
		// list after every sort and every filter change, so the table always shows the filtered
		// view.
		TagUtil.setValueBinding(component, "value", valueExpression);

		// Sort column
		String sortColumn = TagUtil.formatELCode(gridModelSourceString
				+ ".sortColumnName");
		// Binds to SorteableListModel's sortColumnName and sortAscending, so the table and the
		// model share one sort state.
		TagUtil.setValueBinding(component, "sortColumn", sortColumn);

		// Sort ascending
		String sortAscending = TagUtil.formatELCode(gridModelSourceString
				+ ".sortAscending");
		TagUtil.setValueBinding(component, "sortAscending", sortAscending);

		// Grid model
		TagUtil.setValueBinding(component, "gridModelValue", getGridModel());
		
		// filterApplied variable
		String verifyFilterApplied = TagUtil
				.formatELCode(gridModelSourceString + ".filterApplied");
		// GridModel sets filterApplied to true after sort or applyFilter(), and to false in
		// setRecords. The component reads this through its newFilterApplied attribute.
		TagUtil
				.setValueBinding(component, "newFilterApplied",
						verifyFilterApplied);

	}

	/* Getters & Setters */

	public void setFiltrable(boolean filtrable) {
		this.filtrable = filtrable;
	}

	public void setGridModel(String gridModel) {
		this.gridModel = gridModel;
	}

	public String getComponentType() {
		return "HtmlPriroVanDataTable";
	}

	public boolean isFiltrable() {
		return filtrable;
	}

	public String getGridModel() {
		return gridModel;
	}

}
