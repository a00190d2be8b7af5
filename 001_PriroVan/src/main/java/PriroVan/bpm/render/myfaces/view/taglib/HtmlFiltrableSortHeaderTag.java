/*
 * Sets up a sortable, optionally filterable column header for the grid table. When the page is
 * built, setProperties checks the tag attributes and copies them onto the header component. It
 * then walks up the tag tree to the enclosing HtmlPriroVanDataTableTag and reads that table's grid
 * model expression. From it, it binds the header's filterEnabled to the model's filterEnabled
 * property. Finally it registers this column with the GridModel through addAllowedColumn, so the
 * model can filter and sort on it.
 */
package PriroVan.bpm.render.myfaces.view.taglib;

import PriroVan.bpm.render.myfaces.commons.PriroVanJSFRuntimeException;
import PriroVan.bpm.render.myfaces.commons.ColumnDefinition;
import PriroVan.bpm.render.myfaces.commons.ColumnDefinitionAssembler;
import PriroVan.bpm.render.myfaces.commons.TagUtil;
import PriroVan.bpm.render.myfaces.model.GridModel;
import PriroVan.bpm.render.myfaces.view.ui.UIHtmlFiltrableSortHeader;

import javax.faces.component.UIComponent;
import javax.servlet.jsp.tagext.Tag;

import org.apache.myfaces.taglib.html.ext.HtmlPanelGroupTag;

/**
 * This Tag can be a header component of a PrirovanDataTableTag and it renders a
 * header with sorting and filtering features.<br>
 * 
 */
public class HtmlFiltrableSortHeaderTag extends HtmlPanelGroupTag {
	private String filterType;
	private String columnName;
	private boolean filtrable = false;
	private String columnDisplayName;

	@Override
	public void setProperties(UIComponent component) {
		super.setProperties(component);

		// A filterable column must name a filter type. A non-filterable one has its type cleared,
		// so configureModel always builds its column definition with a null filter type.
		if (filtrable) {
			if (filterType == null) {
				throw new PriroVanJSFRuntimeException(
						"Invalid filter type for column:" + columnName);
			}
		} else {
			filterType = null;
		}

		UIHtmlFiltrableSortHeader sorteableHeader = (UIHtmlFiltrableSortHeader) component;
		sorteableHeader.setFiltrable(isFiltrable());
		if (filtrable) {
			sorteableHeader.setFilterType(filterType);
		}
		sorteableHeader.setColumnName(columnName);
		// With no display name given, the header falls back to the column name.
		String displayName = getColumnDisplayName() != null ? getColumnDisplayName()
				: getColumnName();

		sorteableHeader.setDisplayName(displayName);

		// Throws if this header is not nested somewhere inside a PriroVan data table tag.
		HtmlPriroVanDataTableTag parentTableTag = getParentTableTag();

		// Binding filterEnabled property of the prirovanDataTable parent
		// To filterEnable property of HtmlFiltrableSortHeaderTag

		String modelSource = parentTableTag.getGridModel();
		// The stripped expression is both the base for building the property expression and the
		// source handed to the component. The original, unstripped expression is what
		// configureModel evaluates.
		String modelSourceString = TagUtil.removeELCode(modelSource);

		String filterEnabled = modelSourceString + ".filterEnabled";
		String filterEnableExpression = TagUtil.formatELCode(filterEnabled);

		TagUtil.setProperty(sorteableHeader, "filterEnabled",
				filterEnableExpression);
		sorteableHeader.setGridModelSource(modelSourceString);
		// GridModel.addAllowedColumn replaces any definition under the same column name and puts
		// in a fresh FilterValue. Each run of setProperties therefore resets the stored filter for
		// this column.
		configureModel(modelSource);
	}

	private void configureModel(String modelSource) {
		GridModel gridModel = (GridModel) TagUtil.evalExpression(modelSource,
				GridModel.class);

		ColumnDefinitionAssembler assembler = new ColumnDefinitionAssembler();

		ColumnDefinition columnDefinition = assembler.getColumnDefinition(
				getColumnName(), getFilterType());

		gridModel.addAllowedColumn(columnDefinition);

	}

	private HtmlPriroVanDataTableTag getParentTableTag() {
		Tag parent = getParent();
		HtmlPriroVanDataTableTag parentTable = null;
		// Checks each ancestor in turn and stops at the first table tag. If getParent() returns
		// null at the start, the loop ends at once and the null check below throws.
		do {
			if (parent != null) {
				if (parent instanceof HtmlPriroVanDataTableTag) {
					parentTable = (HtmlPriroVanDataTableTag) parent;
					break;
				}
				parent = parent.getParent();
			}
		} while (parent != null);

		if (parentTable == null) {
			throw new PriroVanJSFRuntimeException(
					"Invalid parent component. "
							+ "HtmlFiltrableSortHeader must be a child component of "
							+ "PriroVanDataTableComponent.");
		}

		return parentTable;
	}

	public String getComponentType() {
		return "HtmlFiltrableSortHeader";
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

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public boolean isFiltrable() {
		return filtrable;
	}

	public void setFiltrable(boolean filtrable) {
		this.filtrable = filtrable;
	}

	public String getColumnDisplayName() {
		return columnDisplayName;
	}

	public void setColumnDisplayName(String columnDisplayName) {
		this.columnDisplayName = columnDisplayName;
	}
}
