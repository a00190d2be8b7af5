/*
 * Renders a join grid control as a printable, read-only HTML table that is written straight to the
 * servlet response. render first resolves the locale and sets the GridModel to one page that holds
 * every bound row. It then writes either a no-results row, or a header built from the registered
 * column labels followed by the data rows or a filter error row. Data rows are split into runs
 * that share the model's group-by value, so the grouped column is written once per run with a
 * rowspan. The same column control object is reused for every row, so it is pointed at each row
 * before its cell is rendered. A summary row follows the data when the grid allows summarizing.
 */
package PriroVan.bpm.render.view.html.printable;

import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.UI.Util.CUserFieldResponse;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.metadata.RenderException;
import PriroVan.bpm.render.model.DynamicListBuilder;
import PriroVan.bpm.render.model.ListBuilder;
import PriroVan.bpm.render.model.RowItemValueTO;
import PriroVan.bpm.render.model.controls.Control;
import PriroVan.bpm.render.model.controls.DynamicCombo;
import PriroVan.bpm.render.model.controls.FavoritesCombo;
import PriroVan.bpm.render.model.controls.GenericControl;
import PriroVan.bpm.render.model.controls.GridColumn;
import PriroVan.bpm.render.model.controls.GridSelectColumn;
import PriroVan.bpm.render.model.controls.IncludeFact;
import PriroVan.bpm.render.model.controls.JoinGrid;
import PriroVan.bpm.render.model.controls.JoinGridMM;
import PriroVan.bpm.render.model.controls.JoinGridSM;
import PriroVan.bpm.render.model.controls.JoinGridSimple;
import PriroVan.bpm.render.model.controls.Numeric;
import PriroVan.bpm.render.model.controls.SearchList;
import PriroVan.bpm.render.model.controls.SearchListSelectControl;
import PriroVan.bpm.render.model.controls.Upload;
import PriroVan.bpm.render.model.controls.UserField;
import PriroVan.bpm.render.view.PriroVanServletContext;
import PriroVan.bpm.render.view.GridModel;
import PriroVan.bpm.render.view.NotRendereableException;
import PriroVan.bpm.render.view.RenderContext;
import PriroVan.bpm.render.view.ViewServiceLocator;
import PriroVan.bpm.render.view.html.HTMLControl;
import PriroVan.bpm.render.view.html.HTMLFormatUtil;
import PriroVan.bpm.render.view.html.HTMLUtil;
import PriroVan.bpm.resources.LocaleCache;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

public class HTMLJoinGrid
    extends HTMLControl
{
    private Logger log = LoggerFactory.getLogger(HTMLJoinGrid.class);

    /**
     * Header labels, filled only through addColumn; renderTableHeader writes one header cell per
     * entry in insertion order, while data cells follow the grid control's columns, so labels must
     * be added in that same order for headers to line up.
     */
    private Collection<HTMLControlLabel> columns = new ArrayList<HTMLControlLabel>();

    /**
     * Table width in percent, written into the width attribute of the table tag.
     */
    private int width = 90;

    /**
     * Starts as the control's column count and is used only as the colspan of the error row;
     * setColumnsCount can override it.
     */
    private int columnsCount;

    /**
     * Holds paging, grouping, filter and summary state for the grid; render sets it to a single
     * page holding every bound row before any data is drawn.
     */
    private GridModel model;

    /**
     * The summary row is written only when this is true, and only a JoinGridSM control can make it
     * true.
     */
    private boolean allowSummarize = false;

    /**
     * Resolved on the first render and then kept, so later renders reuse the same locale.
     */
    private Locale i18nLocale;

    /**
     * Binds the control to a fresh GridModel and captures its column count; the summarize flag is
     * read from the control for JoinGridSM, while JoinGridMM and JoinGridSimple are fixed to no
     * summary.
     */
    public HTMLJoinGrid(final JoinGrid control)
    {
        super(control);
        model = new GridModel();
        JoinGrid gridControl = control;
        model.setJoinGrid(gridControl);
        columnsCount = gridControl.getColumns().size();

        if (control instanceof JoinGridMM || control instanceof JoinGridSimple)
            allowSummarize = false;
        else
            allowSummarize = ((JoinGridSM) control).getAllowSummarize();

    }

    /**
     * Writes one header row with one cell per label in columns, each label rendered without a
     * separator and padded with a non-breaking space on both sides.
     */
    private void renderTableHeader(RenderContext context)
        throws IOException
    {
        log.logParameters("renderTableHeader", context);

        PriroVanServletContext servcontext = (PriroVanServletContext) context;
        PrintWriter out = servcontext.getResponse().getWriter();

        out.println("<tr>");
        int columnIndex = 0;
        for (HTMLControlLabel column : columns)
        {
            out.print("<td class=\"gridheader\" valign=\"top\">");
            out.print("&nbsp;");
            column.renderLabel(context, false);
            out.print("&nbsp;");
            out.print("</td>");
            columnIndex += 1;
        }
        out.println("</tr>");
    }

    /**
     * Collects the xpath of each column whose control is a Control, in column order, skipping
     * every other column kind.
     */
    private List<String> getColumnsXPath()
    {
        ArrayList<String> columsXPath = new ArrayList<String>();
        JoinGrid gridControl = (JoinGrid) getControl();
        for (GridColumn column : gridControl.getColumns())
        {
            if (column.getControl() instanceof Control)
            {
                columsXPath.add(((Control) column.getControl()).getXpath());
            }
        }
        return columsXPath;
    }

    private void renderTableFooter(RenderContext context)
    {

    }

    /**
     * Null-tolerant equality: two nulls are equal, a null against a non-null is not, and otherwise
     * equals decides. groupValues relies on this so rows whose group value is null still form one
     * run.
     */
    private boolean AreEqual(Object o1, Object o2)
    {
        boolean equal = false;
        boolean areNotNull = false;

        if (o1 != null && o2 != null)
            areNotNull = true;
        else if (o1 == null && o2 == null)
            equal = true;

        if (areNotNull)
            equal = o1.equals(o2);

        return equal;
    }

    /**
     * Splits rows into runs of consecutive rows that share the same value at groupXPath, keeping
     * their order without sorting. For example, values A, A, B, A give the groups [A,A], [B], [A].
     * With a null xpath the whole list becomes a single group.
     */
    private ArrayList<List<RowItemValueTO>> groupValues(List<RowItemValueTO> rows, String groupXPath)
    {
        log.logParameters("groupValues", rows, groupXPath);

        ArrayList<List<RowItemValueTO>> groups = new ArrayList<List<RowItemValueTO>>();
        if (groupXPath != null)
        {
            Object lastValue = null;
            ArrayList<RowItemValueTO> group = null;
            for (RowItemValueTO gridHandlerTO : rows)
            {
                // A new group starts on the first row, while group is still null, or whenever the
                // value differs from the current run's value.
                if (group == null || !AreEqual(gridHandlerTO.getValue(groupXPath), lastValue))
                {
                    group = new ArrayList<RowItemValueTO>();
                    groups.add(group);
                    lastValue = gridHandlerTO.getValue(groupXPath);
                }

                group.add(gridHandlerTO);
            }
        }
        else
        {
            groups.add(rows);
        }

        log.logReturnValue("groupValues", groups);

        return groups;
    }

    /**
     * Writes one tr per row of the current page, then the summary row. The gridline1/gridline2
     * class alternates on a counter that keeps running across groups: rows 0, 2 and 4 get
     * gridline1, rows 1 and 3 get gridline2.
     */
    private void renderTableData(RenderContext context)
    {
        try
        {
            log.logParameters("renderTableData", context);

            JoinGrid gridControl = (JoinGrid) getControl();
            PriroVanServletContext servcontext = (PriroVanServletContext) context;
            HTMLFormatUtil htmlFormatUtil = new HTMLFormatUtil();

            PrintWriter out = servcontext.getResponse().getWriter();
            List<RowItemValueTO> rows = model.getCurrentPage();

            // Agrupa registros
            String groupByXPath = model.getGroupByXPath();
            ArrayList<List<RowItemValueTO>> groupByData = groupValues(rows, groupByXPath);

            int rowIndex = 0;

            String gridXPath = gridControl.getXpath();

            // Flips each time a group-by cell is written, so consecutive groups alternate between
            // groupByCell and groupByCellAlt.
            boolean groupByClass = true;

            for (List<RowItemValueTO> group : groupByData)
            {
                // Reset for each group: the group-by cell is written on the group's first row
                // only, spanning the whole group, and skipped on its later rows.
                boolean groupByCellRendered = false;

                for (RowItemValueTO row : group)
                {
                    String rowClassName = "gridline1";

                    if (rowIndex % 2 != 0)
                    {
                        rowClassName = "gridline2";
                    }

                    out.println(String.format("<tr class=\"%s\" >", rowClassName));
                    for (GridColumn gridColumn : gridControl.getColumns())
                    {
                        // Stays empty for non-Control columns, so such cells never match the
                        // group-by xpath and always get rowspan 1.
                        String originalXPath = "";
                        GenericControl control = gridColumn.getControl();
                        HTMLControl htmlControl;
                        try
                        {
                            // A printable renderer is requested for each cell; a column the
                            // factory cannot render is skipped, so that row gets no cell for it.
                            htmlControl = (HTMLControl) HTMLPrintableVersionControlFactory.getInstance().getControl(
                                    control);
                        }
                        catch (NotRendereableException e)
                        {
                            // En este caso nos saltamos la columna puesto no se puede generar
                            continue;
                        }

                        if (control instanceof Control)
                        {
                            Control actualControl = (Control) control;

                            originalXPath = ((Control) control).getXpath();
                            // The row-scoped context is built from the grid xpath and the row key,
                            // then joined with the column xpath to make the HTML control name. For
                            // example, grid G, key 5 and column name give
                            // xpathToHTMLID("G[id=5].name"), so each row gets a distinct name.
                            String xPathContext = gridXPath + "[id=" + row.getKey() + "]";

                            htmlControl.setControlName(HTMLUtil.xpathToHTMLID(xPathContext + "." + originalXPath));

                            if (control instanceof Upload)
                                ((Upload) control).setGridXPathContext(xPathContext);

                            Object value = row.getValue(originalXPath);

                            // Combos get their value in postProcessControl instead, which builds
                            // or sets them from the raw row value.
                            if (!(control instanceof DynamicCombo) && !(control instanceof FavoritesCombo))
                                actualControl.setValue(value);

                            // postProcessControl may return a different control object, since
                            // dynamic combos and lists are produced by their builders; the xpath
                            // reset below applies to the returned object.
                            control = postProcessControl(control, row, value, xPathContext);

                        }
                        else if (control instanceof IncludeFact)
                        {
                            // Included fact columns produce no cell at all.
                            continue;
                        }
                        else if (control instanceof SearchListSelectControl)
                        {
                            SearchListSelectControl gridSelectSearchListColumn = (SearchListSelectControl) control;
                            // The row key must be an Integer for this cast.
                            gridSelectSearchListColumn.setSelectedId((Integer) row.getKey());

                            Object displayValue = row.getValue(gridSelectSearchListColumn.getDisplayAttribute());
                            SearchList searchList = (SearchList) gridSelectSearchListColumn.getSourceControl();
                            // The shown text is the row's value at the display attribute,
                            // formatted with the display data type declared on the source search
                            // list.
                            gridSelectSearchListColumn.setDisplayValue(htmlFormatUtil.formatToHTML(displayValue,
                                    searchList.getDisplayDataTypeEnum()));

                        }
                        else if (control instanceof GridSelectColumn)
                        {
                            GridSelectColumn gridSelectColumn = (GridSelectColumn) control;
                            gridSelectColumn.setSelectedId((Integer) row.getKey());
                        }

                        // Skips the cell only when it is the group-by column and the group's
                        // spanning cell has already been written; every other cell is written.
                        if (!(groupByXPath != null && groupByCellRendered && originalXPath.equals(groupByXPath)))
                        {
                            int rowSpan = 1;
                            out.print("<td ");

                            if (groupByXPath != null && originalXPath.equals(groupByXPath))
                            {
                                // For example, a group of 3 rows gets rowspan 3 on its first row,
                                // and rows 2 and 3 omit this column.
                                rowSpan = group.size();
                                groupByCellRendered = true;

                                if (groupByClass)
                                {
                                    out.print("class='groupByCell'");
                                }
                                else
                                {
                                    out.print("class='groupByCellAlt'");
                                }

                                out.print(String.format("rowspan=\"%d\"", rowSpan));
                                groupByClass = !groupByClass;
                            }

                            out.println(">");
                            // The renderer was created from the column control, so it renders the
                            // value just assigned for this row.
                            htmlControl.render(context);
                            out.println("</td>");
                        }

                        // Resets the column control's xpath to the value it had before this row
                        // was processed.
                        if (control instanceof Control)
                            ((Control) control).setXpath(originalXPath);
                    }

                    out.println("</tr>");
                    rowIndex += 1;
                }
            }

            // Written after all groups; it returns at once when summarizing is off.
            renderSummarizeRow(servcontext);
        }
        catch (IOException ex)
        {
            throw new PriroVanRuntimeException(ex);
        }
    }

    /**
     * Adjusts the column control for the current row by its type. User fields take the text of the
     * row's matching user field response, dynamic combos are filled by the DynamicListBuilder
     * using the grid locale, and favorites combos and uploads get their value or row context
     * directly. A list holding a value is filled by the ListBuilder with that single entity. Any
     * other control is returned unchanged.
     */
    private GenericControl postProcessControl(GenericControl control, RowItemValueTO row, Object value,
            String xPathContext)
    {
        log.logParameters("postProcessControl", control, row, value, xPathContext);

        if (control instanceof UserField)
        {
            int idUserField = ((UserField) control).getId();
            // Looks up the row's user field by the control's id; a response must exist for that
            // id.
            CUserFieldResponse ufResponse = (CUserFieldResponse) row.getUserFields().get(idUserField);
            ((UserField) control).setControlInfo(ufResponse.get_Text());
        }
        else if (control instanceof DynamicCombo)
        {
            DynamicListBuilder builder = ViewServiceLocator.getInstance().getDynamicListBuilder();
            ((DynamicCombo) control).setI18NCulture(i18nLocale);
            control = builder.setDynamicComboValue((DynamicCombo) control, value);
        }
        else if (control instanceof FavoritesCombo)
        {
            ((Control) control).setValue(value);
        }
        else if (control instanceof Upload)
        {
            ((Upload) control).setGridXPathContext(xPathContext);
        }
        else if (control instanceof PriroVan.bpm.render.model.controls.List)
        {
            PriroVan.bpm.render.model.controls.List list = (PriroVan.bpm.render.model.controls.List) control;

            if (list.getValue() != null)
            {
                List<BaseEntity> entities = new ArrayList<BaseEntity>();
                entities.add((BaseEntity) list.getValue());

                ListBuilder builder = ViewServiceLocator.getInstance().getListBuilder();
                try
                {
                    // The checked RenderException is wrapped so that it propagates through render,
                    // which declares no checked exceptions.
                    control = builder.fillListEntityValues(list, entities, i18nLocale);
                }
                catch (RenderException ex)
                {
                    throw new RuntimeException(ex);
                }
            }
        }

        log.logReturnValue("postProcessControl", control);
        return control;
    }

    /**
     * Writes a single centered warning row spanning columnsCount columns; render uses it in place
     * of the data rows when the model reports a filter error.
     */
    private void renderError(RenderContext context, String errorMessage)
    {
        PriroVanServletContext servcontext = (PriroVanServletContext) context;
        PrintWriter out;
        try
        {
            out = servcontext.getResponse().getWriter();
        }
        catch (IOException ex)
        {
            throw new PriroVanRuntimeException(ex);
        }

        out.println("<tr>");

        // Centramos el mensaje de error.
        out.println(String.format("<td align = 'center' class='WarningMessage' colspan='%d'>", columnsCount));
        out.println(errorMessage);
        out.println("</td>");

        out.println("</tr>");
    }

    /**
     * The locale is taken in priority order: the one already set, then the user's cached locale,
     * then the context model's. It is passed to the model before any rows are read.
     */
    @Override
    public void render(RenderContext context)
    {
        log.logParameters("render", context);

        try
        {
            PriroVanServletContext servcontext = (PriroVanServletContext) context;

            if (this.i18nLocale == null)
                this.i18nLocale = LocaleCache.getUserI18NLocale();

            if (this.i18nLocale == null)
                this.i18nLocale = context.getModel().getI18nLocale();

            this.model.setI18nLocale(this.i18nLocale);

            JoinGrid joinGrid = (JoinGrid) getControl();

            // The page size equals the number of bound rows and the page index is 1, so the
            // current page holds every row; with no value the page size is 0.
            if (joinGrid.getValue() != null)
                model.setPageSize(((List) joinGrid.getValue()).size());
            else
                model.setPageSize(0);

            model.setPageIndex(1);

            PrintWriter out = servcontext.getResponse().getWriter();
            out.println("<div id=grid_" + getId() + ">");

            // An empty unfiltered result prints a localized no-results message instead of the
            // header and data.
            if (model.getUnfilteredSize() == 0)
            {
                out.println("<table border=\"0\" cellspacing=\"2\" cellpadding=\"2\"  width=\"" + width + "%\">");
                out.println("<tr><td>" + CResourceManager.get_RM().GetString("SearchReturnedNoResults")
                        + "</td></tr>");
            }
            else
            {
                out.println("<table border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=\"gridTable\" width=\""
                        + width + "%\">");
                renderTableHeader(context);

                // With a filter error the header is still written, but the data rows are replaced
                // by the error row.
                if (model.getFilterError() != true)
                    renderTableData(context);
                else
                    renderError(context, CResourceManager.get_RM().GetString("JoinGridInvalidFilter"));

                renderTableFooter(context);
            }
            // The table and div are closed on both branches.
            out.println("</table>");
            out.println("</div>");
        }
        catch (IOException ex)
        {
            throw new PriroVanRuntimeException(ex);
        }
    }

    /**
     * Appends a header label; the order of calls sets the header order.
     */
    public void addColumn(HTMLControlLabel column)
    {

        this.columns.add(column);
    }

    public int getColumnsCount()
    {

        return columnsCount;
    }

    /**
     * Changes only the colspan of the error row; the header still follows columns and the data
     * follows the control's columns.
     */
    public void setColumnsCount(int columnsCount)
    {

        this.columnsCount = columnsCount;
    }

    /**
     * Releases the references held by the model through removeReferences.
     */
    public void cleanReferences()
    {
        model.removeReferences();
    }

    /**
     * Writes one summary cell per grid column, with colindex matching the index the model uses for
     * summarized values. A column without a summary operation gets an empty cell. Others show the
     * operation caption and the value: formatted through the column control when it is Numeric,
     * otherwise its toString, with null shown as empty text.
     */
    private void renderSummarizeRow(PriroVanServletContext context)
    {
        try
        {
            log.logParameters("renderSummarizeRow", context);

            PrintWriter out = context.getResponse().getWriter();
            HTMLFormatUtil htmlFormatUtil = new HTMLFormatUtil();

            JoinGrid joinGrid = (JoinGrid) getControl();

            // The writer and format helper are obtained before this check, but nothing is written
            // when summarizing is off.
            if (!allowSummarize)
                return;

            out.print("<tr valign=\"top\" style=\"font-weight:normal;\">");

            int colindex = 0;
            for (GridColumn column : joinGrid.getColumns())
            {

                out.print("<td class=\"gridheader\">");

                if (column.getSummaryOperation() != null)
                {

                    Object value = model.getSummarizedValue(colindex);
                    String svalue = "";

                    if (value != null)
                        svalue = value.toString();

                    out.print(column.getSummaryOperation().getCaption() + ": <b>");

                    if (column.getControl() instanceof Numeric)
                        out.print(htmlFormatUtil.formatToHTML(svalue, column.getControl()));
                    else
                        out.print(svalue);
                }

                out.print("</td>");
                colindex += 1;

            }
            out.print("</tr>");

        }
        catch (IOException e)
        {
            throw new PriroVanRuntimeException(e);
        }

    }

    /**
     * The grid's label is the join's relation display name.
     */
    public String getLabel()
    {
        return ((JoinGrid) getControl()).getRelationDisplayName();
    }
}
