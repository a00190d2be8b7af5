/*
 * Renders a join grid as a GridSM element: permission and label attributes, then child elements
 * for the display form, the optional add and edit form references, an optional summary and the row
 * values. The constructor hands the grid control to a GridModel and sets its page size from the
 * control's value list; renderValues reads rows back through getCurrentPage. renderAttributes
 * chains to XMLJoinGrid before writing its own output, and each private helper re-reads the
 * control as a JoinGridSM.
 */
package PriroVan.bpm.render.view.xml;

import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.model.RowItemValueTO;
import PriroVan.bpm.render.model.controls.Control;
import PriroVan.bpm.render.model.controls.GenericControl;
import PriroVan.bpm.render.model.controls.GridColumn;
import PriroVan.bpm.render.model.controls.JoinGrid;
import PriroVan.bpm.render.model.controls.JoinGridSM;
import PriroVan.bpm.render.view.ControlRender;
import PriroVan.bpm.render.view.GridModel;
import PriroVan.bpm.render.view.NotRendereableException;
import PriroVan.bpm.render.view.RenderContext;
import PriroVan.bpm.render.view.XMLRenderContext;

import java.util.List;

/**
 * The Class XMLJoinGridSM.
 * 
 */
public class XMLJoinGridSM extends XMLJoinGrid {
    private static final Logger log = LoggerFactory.getLogger(XMLJoinGridSM.class);
    /**
     * Row source for renderValues, filled in the constructor with the grid control and a page
     * size.
     */
    private GridModel model = new GridModel();

    /**
     * Instantiates a new xML join grid.
     * 
     * @param control
     *          the control
     */
    public XMLJoinGridSM(JoinGrid control) {
        super(control);

        JoinGrid gridControl = (JoinGrid) control;

        model.setJoinGrid(gridControl);
        // The control's value must be a non-null List; its entry count becomes the page size, so
        // 12 entries give a page size of 12.
        model.setPageSize(((List) gridControl.getValue()).size());
    }

    @Override
    public void render(RenderContext context) {
        log.logParameters("render", context);

        XMLRenderContext renderContext = (XMLRenderContext) context;

        renderContext.startElement("GridSM");
        super.render(context);

        renderContext.endElement();
    }

    @Override
    public void renderAttributes(RenderContext context) {
        log.logParameters("renderAttributes", context);

        super.renderAttributes(context);
        XMLRenderContext renderContext = (XMLRenderContext) context;

        JoinGridSM joinGrid = (JoinGridSM) getControl();

        // String.valueOf writes a null label as the text "null", so each label attribute appears
        // even when unset.
        renderContext.writeAttribute("AllowAdd", String.valueOf(joinGrid.getAllowAdd()));
        renderContext.writeAttribute("AddLabel", String.valueOf(joinGrid.getAddLabel()));

        renderContext.writeAttribute("AllowDelete", String.valueOf(joinGrid.getAllowDelete()));
        renderContext.writeAttribute("DeleteLabel", String.valueOf(joinGrid.getDeleteLabel()));

        renderContext.writeAttribute("AllowEdit", String.valueOf(joinGrid.getAllowEdit()));
        renderContext.writeAttribute("EditLabel", String.valueOf(joinGrid.getEditLabel()));

        // Every GridSM attribute is written before the first child element opens below. After
        // that, writeAttribute applies to the open child, as renderAddForm relies on.
        renderContext.writeAttribute("EntityDisplayName", String.valueOf(joinGrid.getEntityDisplayName()));

        String groupByXPath = joinGrid.getGroupByXPath();
        // GroupByXPath is written as returned, without the String.valueOf conversion.
        renderContext.writeAttribute("GroupByXPath", groupByXPath);

        // Render display form
        this.renderDisplayForm(renderContext);

        // Add and edit form references are emitted only when the matching permission is on; delete
        // has no form element.
        if (joinGrid.getAllowAdd()) {
            this.renderAddForm(renderContext);
        }

        if (joinGrid.getAllowEdit()) {
            this.renderEditForm(renderContext);
        }

        this.renderSummary(renderContext);

        this.renderValues(renderContext);
    }

    /**
     * Renders each column's control into a DisplayForm element, in column order.
     */
    private void renderDisplayForm(XMLRenderContext renderContext) {
        log.logParameters("renderDisplayForm", renderContext);
        JoinGridSM joinGrid = (JoinGridSM) getControl();

        renderContext.startElement("DisplayForm");
        for (GridColumn gridColumn : joinGrid.getColumns()) {
            ControlRender render;
            try {
                // A NotRendereableException skips that column without output, so DisplayForm can
                // hold fewer children than there are columns, or none.
                render = XMLControlFactory.getInstance().getControl(gridColumn.getControl());
            } catch (NotRendereableException e) {
                continue;
            }
            render.render(renderContext);
        }
        renderContext.endElement();
    }

    /**
     * AddForm carries only IdForm from getIdAddForm; renderEditForm follows the same shape with
     * getIdEditForm.
     */
    private void renderAddForm(XMLRenderContext renderContext) {
        log.logParameters("renderAddForm", renderContext);

        JoinGridSM joinGrid = (JoinGridSM) getControl();

        renderContext.startElement("AddForm");
        renderContext.writeAttribute("IdForm", String.valueOf(joinGrid.getIdAddForm()));
        renderContext.endElement();
    }

    private void renderEditForm(XMLRenderContext renderContext) {
        log.logParameters("renderEditForm", renderContext);

        JoinGridSM joinGrid = (JoinGridSM) getControl();

        renderContext.startElement("EditForm");
        renderContext.writeAttribute("IdForm", String.valueOf(joinGrid.getIdEditForm()));
        renderContext.endElement();
    }

    /**
     * Writes one Row per entry of the model's current page and, inside each Row, one Item per grid
     * column in column order.
     */
    private void renderValues(XMLRenderContext renderContext) {
        log.logParameters("renderValues", renderContext);

        JoinGridSM joinGrid = (JoinGridSM) getControl();

        renderContext.startElement("Values");
        List<RowItemValueTO> rows = model.getCurrentPage();
        String gridXPath = joinGrid.getXpath();
        for (RowItemValueTO row : rows) {
            renderContext.startElement("Row");
            // The row key is appended as a predicate; for example, grid XPath /order/lines and key
            // 7 give /order/lines[id=7].
            renderContext.writeAttribute("XPath", gridXPath + "[id=" + row.getKey() + "]");
            for (GridColumn gridColumn : joinGrid.getColumns()) {
                renderContext.startElement("Item");

                String originalXPath = "";

                GenericControl control = gridColumn.getControl();
                // The cell value is looked up by the column control's XPath, so each column
                // control must also be a Control.
                originalXPath = ((Control) control).getXpath();

                // A null control XPath becomes the empty string, which then serves both as the
                // lookup key and as the written XPath.
                if (originalXPath == null) {
                    originalXPath = "";
                }
                Object val = row.getValue(originalXPath);
                // Entity values are reduced to their id before XMLUtil.formatToXML formats them.
                if (val instanceof BaseEntity) {
                    val = ((BaseEntity) val).getId();
                }

                renderContext.writeAttribute("XPath", originalXPath);
                renderContext.writeAttribute("Value", XMLUtil.formatToXML(val));
                renderContext.endElement();
            }
            renderContext.endElement();
        }
        renderContext.endElement();
    }

    /**
     * Lists each column that has a summary operation, with its caption, its operation and the
     * column's own XPath.
     */
    private void renderSummary(XMLRenderContext renderContext) {
        log.logParameters("renderSummary", renderContext);

        boolean hasSummary = false;
        JoinGridSM joinGrid = (JoinGridSM) getControl();

        for (GridColumn gridColumn : joinGrid.getColumns()) {
            if (gridColumn.getSummaryOperation() != null) {
                // Summary is opened at the first summarised column, so a grid without summaries
                // writes no empty Summary element.
                if (!hasSummary) {
                    renderContext.startElement("Summary");
                    hasSummary = true;
                }

                renderContext.startElement("Column");
                renderContext.writeAttribute("Caption", gridColumn.getSummaryOperation().getCaption());
                renderContext.writeAttribute("Operation", gridColumn.getSummaryOperation().getOperation()
                        .toString());
                renderContext.writeAttribute("XPath", gridColumn.getXpath());
                renderContext.endElement();
            }
        }

        // Summary is closed only if it was opened, which keeps start and end elements balanced.
        if (hasSummary) {
            renderContext.endElement();
        }
    }
}
