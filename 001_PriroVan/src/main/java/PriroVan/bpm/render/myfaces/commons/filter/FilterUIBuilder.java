/*
 * Builds the filter control for one grid column inside a single panel group. Subclasses add the
 * operations control and the value control, and this base adds a link that applies the filter.
 * buildContainer must run first, because the other build steps add children to the panel it
 * creates. FilterUIDirector calls container, operations, value and apply-filter in that order.
 */
package PriroVan.bpm.render.myfaces.commons.filter;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.myfaces.commons.TagUtil;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import org.apache.myfaces.component.html.ext.HtmlCommandLink;
import org.apache.myfaces.component.html.ext.HtmlGraphicImage;
import org.apache.myfaces.component.html.ext.HtmlPanelGroup;

/**
 * Implementa el contrato base para la crear los diferentes tipos de combos usados
 * para llenar las operaciones de filtrado del grid
 * 
 */
public abstract class FilterUIBuilder {

    private static final Logger log = LoggerFactory.getLogger(FilterUIBuilder.class);

    /**
     * Supplies the grid model source, table id and column name that the builders use to form ids
     * and bindings.
     */
    private FilterInfo filterInfo;

    /** Componente visual que contiene el filtro */
    private HtmlPanelGroup UIFilterComponent = null;

    public FilterUIBuilder(final FilterInfo filterInfo) {
        this.filterInfo = filterInfo;
    }

    public abstract void buildOperationsControl();

    public abstract void buildValueControl();

    /**
     * The link's action is bound to gridModelSource + ".applyFilter", so "gridBean" gives
     * "gridBean.applyFilter", with Void.class as the expected return type. The image is placed
     * inside the link so that clicking the icon fires the action. The link is added to the panel,
     * which throws if buildContainer has not run.
     */
    public void buildApplyFilterControl() {
        log.logParameters("buildApplyFilterControl", null);
        final HtmlCommandLink commandLink = (HtmlCommandLink) FacesContext.getCurrentInstance().getApplication()
                .createComponent("org.apache.myfaces.HtmlCommandLink");
        String applyFilterSource = getFilterInfo().getGridModelSource() + ".applyFilter";
        String applyFilterSourceEL = TagUtil.formatELCode(applyFilterSource);
        TagUtil.setActionExpression(commandLink, applyFilterSourceEL, Void.class);
        HtmlGraphicImage image = (HtmlGraphicImage) FacesContext.getCurrentInstance().getApplication()
                .createComponent("org.apache.myfaces.HtmlGraphicImage");
        image.setUrl("../../img/tools/find4.png");
        image.setBorder("0");
        commandLink.getChildren().add(image);
        UIFilterComponent.getChildren().add(commandLink);
    }

    /**
     * Returns the same panel as getUIFilterComponent, typed as UIComponent for callers that only
     * add it to a view.
     */
    public UIComponent getFilterUIControl() {
        return getUIFilterComponent();
    }

    /**
     * Each call replaces the panel, dropping any children added to the earlier one.
     */
    public void buildContainer() {
        UIFilterComponent = (HtmlPanelGroup) FacesContext.getCurrentInstance().getApplication()
                .createComponent("org.apache.myfaces.HtmlPanelGroup");
    }

    public HtmlPanelGroup getUIFilterComponent() {
        return UIFilterComponent;
    }

    public FilterInfo getFilterInfo() {
        return filterInfo;
    }

}
