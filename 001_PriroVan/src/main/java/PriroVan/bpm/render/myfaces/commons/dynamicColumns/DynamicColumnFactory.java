package PriroVan.bpm.render.myfaces.commons.dynamicColumns;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.myfaces.commons.PriroVanJSFRuntimeException;

import org.apache.myfaces.custom.column.HtmlSimpleColumn;

/**
 * 
 * Implememta la logica necesaria para determinar que tipo de columna dinamica retornar como
 * control.
 * 
 */
public class DynamicColumnFactory {

    private static final Logger log = LoggerFactory.getLogger(DynamicColumnFactory.class);

    /**
     * @param columnDefinition 
     * Información de la columna que se construirá
     * 
     * @param context 
     * Contiene el contexto de construcción de la columna dinamica. La información definida es:
     * 
     * <ul>
     * <li>gridModelSource</li>
     * <li>dataTableVar</li>
     * </ul>
     * 
     * Retorna una referencia al control para poder agregarlo a los children del datatable
     * 
     */
    public static HtmlSimpleColumn getColumnControl(final DynamicColumnDefinition columnDefinition,
													final DynamicColumnBuilderContext context) {

		log.logParameters("getColumnControl", new Object[] { columnDefinition, context });

		HtmlSimpleColumn dynamicColumn = null;

		// Obtener el builder adecuado y genrar el control
		DynamicColumnBuilder builder = getBuilder(columnDefinition, context);
		DynamicColumnDirector director = new DynamicColumnDirector(builder);

		// The editable flag of the definition decides which body the builder produces.
		director.constructDynamicColumn(columnDefinition.isEditable());
		dynamicColumn = director.getUIColumn();

		log.logReturnValue("getColumnControl", dynamicColumn);
		// Retornar el control generado
		return dynamicColumn;
	}

    /**
     * Only StringDynamicColumnDefinition is mapped to a builder. Any other definition type, and a
     * null definition (instanceof is false for null), falls through to the exception below. A new
     * column type needs its own branch here.
     */
    private static DynamicColumnBuilder getBuilder(final DynamicColumnDefinition columnDefinition,
            final DynamicColumnBuilderContext context) {
        log.logParameters("getBuilder", new Object[] { columnDefinition, context });
        DynamicColumnBuilder builder = null;
        if (columnDefinition instanceof StringDynamicColumnDefinition) {
            builder = new DynamicStringColumnBuilder(columnDefinition, context);
        }
        // An unmatched type ends here as a PriroVanJSFRuntimeException, before the director is
        // created or isEditable is read.
        if (builder == null) {
        	throw new PriroVanJSFRuntimeException("Invalid dynamic column type");
        }
        log.logReturnValue("getBuilder", builder);
        return builder;
    }
}
