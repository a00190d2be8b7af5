package PriroVan.bpm.render.myfaces.commons.filter;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.myfaces.commons.PriroVanJSFRuntimeException;
import PriroVan.bpm.render.myfaces.defs.GridFilterType;

import javax.faces.component.UIComponent;

/**
 * Presenta la logica necesaria para construir los diferentes tipos de combos con los diferest
 * juegos de operacinoes de filtrado de acuerdo al tipo de dato
 * 
 */
public class FilterUIFactory {

    private static final Logger log = LoggerFactory.getLogger(FilterUIFactory.class);

    /**
     * Contruye el control asociado al concjunto de operaciones disponible para filtrar un tipo de dato
     * determinado
     * 
     * @param filterInfo
     *            Información necesaria para delegar la construccion del combo
     * @return El control con las opcciones disponibles para aplicar filtro
     */
    public static UIComponent getFilterUIControl(final FilterInfo filterInfo) {
        log.logParameters("getFilterUIControl", filterInfo);
        UIComponent filterComponent = null;

        // Obtener el builder adecuado segun el tipo de filtro
        FilterUIBuilder builder = getBuilder(filterInfo);
        FilterUIDirector director = new FilterUIDirector(builder);

        // Construir el control
        director.constructFilterUIControl();
        filterComponent = director.getFilterUIControl();
        log.logReturnValue("getFilterUIControl", filterComponent);
        return filterComponent;
    }

    /**
     * The filter type is upper-cased before matching GridFilterType names, so "String" selects
     * STRING. An unknown name makes valueOf throw, and that is rethrown with the type and column
     * name.
     */
    private static FilterUIBuilder getBuilder(FilterInfo filterInfo) {

        log.logParameters("getBuilder", filterInfo);
        FilterUIBuilder builder = null;
        // Verificar que el tipo de filtro sea correcto
        String filterTypeName = filterInfo.getFilterType().toUpperCase();
        GridFilterType typeFilter = null;
        try {
            typeFilter = GridFilterType.valueOf(filterTypeName);
        } catch (Exception e) {
            throw new PriroVanJSFRuntimeException("Invalid filter type:" +
                    filterTypeName +
                    " for column "
                    + filterInfo.getColumnName());
        }
        // Seleccionar el tipo de combo de acuerdo al tipo de filtro
        switch (typeFilter) {
            case STRING:
                builder = new StringFilterBuilder(filterInfo);
                break;
            case KEY:
                builder = new KeyFilterBuilder(filterInfo);
                break;

            // Only STRING and KEY have builders. Any other GridFilterType constant ends here.
            default:
                throw new PriroVanJSFRuntimeException("Invalid filter type");
        }
        log.logReturnValue("getBuilder", builder);
        return builder;
    }

}
