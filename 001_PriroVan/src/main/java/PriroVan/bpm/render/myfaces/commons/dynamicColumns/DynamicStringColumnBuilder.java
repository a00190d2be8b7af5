/*
 * Builds grid columns that show text. The header is a filtrable sort header created with the
 * filter type "String". The editable body is an input text bound to the row variable plus the
 * column's full name, with its max length taken from the string definition. The director calls
 * buildColumn before buildHeader and the body method, so getHtmlColumn already holds the column
 * when these overrides run.
 */
package PriroVan.bpm.render.myfaces.commons.dynamicColumns;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.myfaces.commons.TagUtil;
import PriroVan.bpm.render.myfaces.view.ui.UIHtmlFiltrableSortHeader;

import javax.faces.context.FacesContext;

import org.apache.myfaces.component.html.ext.HtmlInputText;

/**
 * 
 * Generador de instancias de las columnas dinamicas que se encargan de desplegar
 * contenido de tipo texto
 * 
 */
public class DynamicStringColumnBuilder extends DynamicColumnBuilder {

    private static final Logger log = LoggerFactory.getLogger(DynamicStringColumnBuilder.class);

    public DynamicStringColumnBuilder(final DynamicColumnDefinition dynamicColumnDefinition,
            final DynamicColumnBuilderContext context) {
        super(dynamicColumnDefinition, context);
    }

    @Override
    protected void buildHeader() {
        log.logParameters("buildHeader", null);
        // Construction of the dynamic column header
        final UIHtmlFiltrableSortHeader sortHeader = super.createFiltrableHeader("String");
        // The header goes on the column created by buildColumn; if buildColumn has not run,
        // getHtmlColumn returns null and this line throws a NullPointerException.
        super.getHtmlColumn().setHeader(sortHeader);
    }

    @Override
    protected void buildEditableColumnBody() {
        log.logParameters("buildEditableColumnBody", null);
        // Constuir el TextBox del edit para este tipo de columna
        final HtmlInputText inputText = (HtmlInputText) FacesContext.getCurrentInstance().getApplication()
                .createComponent("org.apache.myfaces.HtmlInputText");
        String id = TagUtil.getUniqueId();
        inputText.setId(id);
        // The binding path joins the iteration variable and the column path. For example, "row"
        // and "customer.name" give "row.customer.name", which TagUtil.formatELCode then turns into
        // the expression that is bound to "value".
        String valueBinding = super.getContext().getDataTableVar() + "."
        		+ super.getDynamicColumnDefinition().getFullColumnName();
        valueBinding = TagUtil.formatELCode(valueBinding);
        TagUtil.setValueBinding(inputText, "value", valueBinding);
        // The cast needs a StringDynamicColumnDefinition. DynamicColumnFactory creates this
        // builder only for that type; any other definition would throw a ClassCastException here.
        inputText.setMaxlength(((StringDynamicColumnDefinition) super.getDynamicColumnDefinition()).getMaxLength());
        // As a child of the column, the input is rendered in the column body for each row the
        // table iterates.
        super.getHtmlColumn().getChildren().add(inputText);
    }

    @Override
    protected void buildReadOnlyColumnBody() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
