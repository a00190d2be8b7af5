/*
 * Builds the operation combo shared by the text and key filter builders. The combo lists a
 * placeholder item first, then one item per operation returned by the subclass, in array order.
 * Labels are looked up in the "PriroVan.ServerFacade.Resources.UI" bundle for the view root's
 * locale. The selected value is bound to the column's entry in the grid model's filterValuesMap,
 * and the combo is appended to the panel created by buildContainer.
 */
package PriroVan.bpm.render.myfaces.commons.filter;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.model.defs.GridFilterOperation;
import PriroVan.bpm.render.myfaces.commons.GridUtil;
import PriroVan.bpm.render.myfaces.commons.TagUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.faces.component.UISelectItems;
import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;

import org.apache.myfaces.component.html.ext.HtmlSelectOneMenu;

/**
 * 
 * Base de los generadores de controles de filtrado que presentan un combo con
 * las operaciones soportadas.
 * 
 */
public abstract class OperationFilterBuilder extends FilterUIBuilder {

	private static final Logger log = LoggerFactory.getLogger(OperationFilterBuilder.class);

    public OperationFilterBuilder(final FilterInfo filterInfo) {
        super(filterInfo);
    }

    @Override
    public void buildOperationsControl() {
        log.logParameters("buildOperationsControl", null);
        // Crear el control base
        final HtmlSelectOneMenu combo = (HtmlSelectOneMenu) FacesContext.getCurrentInstance()
                .getApplication().createComponent("org.apache.myfaces.HtmlSelectOneMenu");
        FilterInfo info = getFilterInfo();
        String operationId = GridUtil.getFilterOperationsControlId(info.getTableId(),
													info.getColumnName());
        // The id is derived from the table id and column name. With forceId, Tomahawk renders it
        // without naming-container prefixes, so other code can find the combo by that id.
        combo.setId(operationId);
        // Forzar el id dado al control
        combo.setForceId(true);

        // Seleccionar la lista de operaciones de ordenamiento segun el
        // tipo de dato de la clave a filtrar
        final List<SelectItem> valueList = new ArrayList<SelectItem>();

        // Agregar la opcion por defecto
        final SelectItem noFilterItem = new SelectItem();
        noFilterItem.setLabel("---------");
        // The placeholder submits 0, so the bound operation is 0 when the user picks no operation.
        noFilterItem.setValue(0);
        valueList.add(noFilterItem);

        // Adicionar las opciones generadas a partir de las operaciones
        // soportadas
        final Locale currentLocale = FacesContext.getCurrentInstance().getViewRoot().getLocale();
        // Crear el resource bundle para este combo
        final ResourceBundle bundle = ResourceBundle.getBundle("PriroVan.ServerFacade.Resources.UI", currentLocale);
        // With StringFilterBuilder's four operations the combo ends up with five items; with
        // KeyFilterBuilder's two, it has three.
        for (final GridFilterOperation operation : getSupportedOperations()) {
        	final SelectItem item = getComboOperation(operation, bundle);
            valueList.add(item);
        }

        final UISelectItems items = (UISelectItems) FacesContext.getCurrentInstance()
				.getApplication().createComponent("javax.faces.SelectItems");
		// SelectItem values are plain objects, so they are wrapped in a UISelectItems child for
		// the menu to render them.
		items.setValue(valueList);
		combo.getChildren().add(items);

		FilterInfo filterInfo = getFilterInfo();
		// For gridModelSource "gridBean" and column "name", the path is
		// "gridBean.filterValuesMap.name.operation", and the chosen operation value is written
		// there on submit.
		String filterSource = filterInfo.getGridModelSource()
				+ ".filterValuesMap." + filterInfo.getColumnName() + ".operation";
		String filterSourceEL = TagUtil.formatELCode(filterSource);
		TagUtil.setValueBinding(combo, "value",	filterSourceEL);
		// The combo is added to the panel, which must already exist through buildContainer.
		super.getUIFilterComponent().getChildren().add(combo);
    }

    /**
     * The label key is "FilterOperation" followed by the operation's toString. A missing key falls
     * back to the operation's symbol, so an incomplete bundle does not stop rendering. The label
     * also serves as the description, and the item value is the operation's integer value.
     */
    private SelectItem getComboOperation(GridFilterOperation operation, ResourceBundle bundle) {
        log.logParameters("getComboOperation", new Object[]{operation, bundle});
        final SelectItem selectItem = new SelectItem();
        String resourceName = "FilterOperation" + operation.toString();
        String label = null;
        try {
            label = bundle.getString(resourceName);
        } catch (MissingResourceException e) {
            label = operation.getSymbol();
        }
        selectItem.setLabel(label);
        selectItem.setDescription(label);
        int valor = operation.getValue();
        selectItem.setValue(valor);
        log.logReturnValue("getComboOperation", selectItem);
        return selectItem;
    }

    /**
     * The array order sets the order of the combo items. An empty array leaves only the
     * placeholder.
     */
    public abstract GridFilterOperation[] getSupportedOperations();
}
