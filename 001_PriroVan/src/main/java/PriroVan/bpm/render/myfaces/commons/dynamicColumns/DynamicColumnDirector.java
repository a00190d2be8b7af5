package PriroVan.bpm.render.myfaces.commons.dynamicColumns;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import org.apache.myfaces.custom.column.HtmlSimpleColumn;

/**
 * 
 * Se encarga de delegar al construction la construccion  de la columna
 * dinamica utilizando el builder delegado.
 * 
 */
public class DynamicColumnDirector {

    private static final Logger log = LoggerFactory.getLogger(DynamicColumnDirector.class);

    /**
     * Referencia al constructor encargado de la construccion de lacolumna
     */
    private DynamicColumnBuilder dynamicColumnBuilder = null;

    protected DynamicColumnDirector(final DynamicColumnBuilder dynamicColumnBuilder) {
        log.logParameters("DynamicColumnDirector", dynamicColumnBuilder);
        this.dynamicColumnBuilder = dynamicColumnBuilder;
    }

    /**
     * The order is required. buildColumn creates the column that buildHeader and the body methods
     * attach to, so it must come first. Exactly one body method runs, chosen by editable.
     */
    protected void constructDynamicColumn(final boolean editable) {
        log.logParameters("constructDynamicColumn", editable);
        
        this.dynamicColumnBuilder.buildColumn();
        this.dynamicColumnBuilder.buildHeader();
        
        // Construir el cuerpo de acuerdo al modo de despliegue
        if (editable) {
        	this.dynamicColumnBuilder.buildEditableColumnBody();
        } else {
        	this.dynamicColumnBuilder.buildReadOnlyColumnBody();
        }        
    }

    /**
     * Returns null until constructDynamicColumn has run.
     */
    protected HtmlSimpleColumn getUIColumn() {
        return this.dynamicColumnBuilder.getHtmlColumn();
    }

}
