package PriroVan.bpm.render.myfaces.commons.dynamicColumns;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.myfaces.commons.TagUtil;
import PriroVan.bpm.render.myfaces.view.ui.UIHtmlFiltrableSortHeader;

import javax.faces.context.FacesContext;

import org.apache.myfaces.custom.column.HtmlSimpleColumn;

/**
 * 
 * Clase abstracta que define el comportamiento a implmentar para definir las diferentes
 * columnas que puede soportar el grid.
 * 
 */
public abstract class DynamicColumnBuilder {

    private static final Logger log = LoggerFactory.getLogger(DynamicColumnBuilder.class);

    /**
     * Contiene la definición de la columna dinamica
     */
    private DynamicColumnDefinition dynamicColumnDefinition;

    /**
     * Columna JSF que se va construyendo durante el proceso de construccion
     */
    private HtmlSimpleColumn htmlColumn = null;

    /**
     * Contexto para la construccion de la columna dinamica
     */
    private DynamicColumnBuilderContext context = null;

    /**
     * Contructor de la clase base para la contruccion de las columnas
     * dinamicas de grid.
     * 
     * @param dynamicColumnDefinition
     *            Contiene la definición de la columna dinamica
     * @param context
     *            Contexto de construccion de la columna
     */
    public DynamicColumnBuilder(final DynamicColumnDefinition dynamicColumnDefinition,
                                final DynamicColumnBuilderContext context) {
        this.dynamicColumnDefinition = dynamicColumnDefinition;
        this.context = context;
    }

    /**
     * Build the dynamic column base shared features
     */
    void buildColumn() {
        // This must run before buildHeader or either body method. They all reach the column
        // through getHtmlColumn(), which stays null until this call. The cast requires the
        // application to map "org.apache.myfaces.HtmlColumn" to an HtmlSimpleColumn; any other
        // type fails here with ClassCastException.
        setHtmlColumn((HtmlSimpleColumn) FacesContext.getCurrentInstance().getApplication()
                .createComponent("org.apache.myfaces.HtmlColumn"));
        // The id comes from TagUtil.getUniqueId, not from the column name or definition.
        this.getHtmlColumn().setId(TagUtil.getUniqueId());
    }

    /**
     * Implementa la logica para construir el encabezado de la columna
     */
    protected abstract void buildHeader();

    /**
     * Implementa la logica para construir el cuerpo de la columna en modo
     * edicion
     */
    protected abstract void buildEditableColumnBody();

    /**
     * Implementa la logica para construir el cuerpo de la columna en modo
     * solo lectura
     */
    protected abstract void buildReadOnlyColumnBody();

    /**
     * Builds a sortable header with filtering turned on. filterType is passed to the header
     * unchanged, as the text subclasses supply, such as "String". Uses the current FacesContext,
     * so it only works during a JSF request.
     */
    protected UIHtmlFiltrableSortHeader createFiltrableHeader(String filterType) {
		log.logParameters("createFiltrableHeader", filterType);

		// Create the filtrable header based on the filter type
		final UIHtmlFiltrableSortHeader sortHeader = (UIHtmlFiltrableSortHeader) FacesContext
				.getCurrentInstance().getApplication().
				createComponent("HtmlFiltrableSortHeader");
		// Seting general component attributes
		sortHeader.setDisplayName(getDynamicColumnDefinition().getColumnHeader());
		sortHeader.setColumnName(getDynamicColumnDefinition().getColumnName());
		sortHeader.setFilterType(filterType);
		// Stored as the raw expression text under the attribute key "gridModelSource". Only
		// filterEnabled below is bound as an expression.
		sortHeader.getAttributes().put("gridModelSource", getContext().getGridModelSource());
		// Build the filtrable property for header and the EL Code for fill it
		sortHeader.setFiltrable(true);
		// Example: gridModelSource "gridBean.model" gives "gridBean.model.filterEnabled".
		// formatELCode turns that into the expression bound to filterEnabled.
		String filterEnabledSource = getContext().getGridModelSource() + ".filterEnabled";
		filterEnabledSource = TagUtil.formatELCode(filterEnabledSource);
		TagUtil.setValueBinding(sortHeader, "filterEnabled", filterEnabledSource);
		log.logReturnValue("createFiltrableHeader", sortHeader);
		return sortHeader;
	}

    protected HtmlSimpleColumn getHtmlColumn() {
        return htmlColumn;
    }

    protected void setHtmlColumn(final HtmlSimpleColumn htmlColumn) {
        this.htmlColumn = htmlColumn;
    }

    protected DynamicColumnBuilderContext getContext() {
        return context;
    }

    protected void setContext(final DynamicColumnBuilderContext context) {
        this.context = context;
    }

    protected DynamicColumnDefinition getDynamicColumnDefinition() {
        return dynamicColumnDefinition;
    }

    protected void setDynamicColumnDefinition(final DynamicColumnDefinition dynamicColumnDefinition) {
        this.dynamicColumnDefinition = dynamicColumnDefinition;
    }

}
