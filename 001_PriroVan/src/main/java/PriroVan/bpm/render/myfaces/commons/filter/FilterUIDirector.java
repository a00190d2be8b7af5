package PriroVan.bpm.render.myfaces.commons.filter;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import javax.faces.component.UIComponent;

/**
 * Usa el builder recibido para construir el combo de operaciones a filtrar
 * 
 */
public class FilterUIDirector {

    private static final Logger log = LoggerFactory.getLogger(FilterUIDirector.class);
    
    /**
     * Builder a usar para construir la instancia de filtro dinamica
     */
    private FilterUIBuilder filterUIBuilder;

    FilterUIDirector(final FilterUIBuilder builder) {
        log.logParameters("FilterUIDirector", builder);
        this.filterUIBuilder = builder;
    }

    /**
     * The container must be built first because every later step adds into it. The remaining steps
     * add the operations combo, the value input and the apply link as children in that order.
     */
    void constructFilterUIControl() {
        log.logParameters("constructFilterUIControl", null);
        this.filterUIBuilder.buildContainer();
        this.filterUIBuilder.buildOperationsControl();
        this.filterUIBuilder.buildValueControl();
        this.filterUIBuilder.buildApplyFilterControl();
    }

    UIComponent getFilterUIControl() {
        return this.filterUIBuilder.getFilterUIControl();
    }
}
