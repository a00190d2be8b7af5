package PriroVan.bpm.render.myfaces.commons.filter;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.model.defs.GridFilterOperation;
import PriroVan.bpm.render.myfaces.commons.GridUtil;
import PriroVan.bpm.render.myfaces.commons.TagUtil;

import javax.faces.context.FacesContext;

import org.apache.myfaces.component.html.ext.HtmlInputText;

/**
 * Generador de instancias de los controles usados para realizar el filtrado en datos de
 * tipo texto.
 * 
 */
public class StringFilterBuilder extends OperationFilterBuilder {

    private static final Logger log = LoggerFactory.getLogger(StringFilterBuilder.class);

    public StringFilterBuilder(final FilterInfo filterInfo) {
        super(filterInfo);
    }

    /**
     * Text columns add null and not-null tests to the equality pair, four operations in this combo
     * order. Each call builds a new array.
     */
    @Override
    public GridFilterOperation[] getSupportedOperations() {
		// Array of operations to use
		final GridFilterOperation[] operations = { GridFilterOperation.OPERATOR_EQUAL,
				GridFilterOperation.OPERATOR_NOTEQUAL, GridFilterOperation.OPERATOR_NULL,
				GridFilterOperation.OPERATOR_NOTNULL };
		return operations;
	}

	@Override
	public void buildValueControl() {
		log.logParameters("buildValueControl");
		final HtmlInputText inputText = (HtmlInputText) FacesContext.getCurrentInstance()
				.getApplication().createComponent("org.apache.myfaces.HtmlInputText");
		// Marcar visible dado que se necesita para introducir el valor del filtro
		inputText.setStyle(null);
		FilterInfo filterInfo = getFilterInfo();
		String controlId = GridUtil.getFilterValueControlId(filterInfo.getTableId(),
				filterInfo.getColumnName());
		inputText.setId(controlId);
		// Forzar el id dado al control
		inputText.setForceId(true);
		// This uses the same map entry path as KeyFilterBuilder,
		// "<gridModelSource>.filterValuesMap.<column>.value". The input is built whichever
		// operation is chosen.
		String filterSource = filterInfo.getGridModelSource()
				+ ".filterValuesMap." + filterInfo.getColumnName() + ".value";
		String filterSourceEL = TagUtil.formatELCode(filterSource);
		TagUtil.setValueBinding(inputText, "value", filterSourceEL);
		// This must run after buildContainer, which creates the panel this adds into.
		super.getFilterUIControl().getChildren().add(inputText);
	}

}
