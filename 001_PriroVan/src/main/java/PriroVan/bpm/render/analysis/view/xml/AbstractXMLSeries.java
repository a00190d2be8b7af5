/*
 * Renders a series report (categories across, with one or more data series) as a chart XML string
 * of the form chart > categories > dataset > set. Display options come from a FusionChartSeries
 * that the assembler looks up by the query type and the report. render() builds the chart
 * element's attributes first and then the categories and dataset nodes. That order matters because
 * building the attributes can shorten category names in place. Everything is appended to one
 * StringBuilder held by the instance.
 */
package PriroVan.bpm.render.analysis.view.xml;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.analysis.defs.ReportQueryType;
import PriroVan.analysis.model.reports.AbstractBaseReport;
import PriroVan.analysis.model.reports.AbstractSeries;
import PriroVan.analysis.model.reports.Bar;
import PriroVan.analysis.model.reports.Category;
import PriroVan.analysis.model.reports.Column;
import PriroVan.analysis.model.reports.Line;
import PriroVan.analysis.model.reports.SerieData;
import PriroVan.bpm.render.analysis.view.BaseReportRender;
import PriroVan.bpm.render.analysis.view.fusionchart.FusionChartAssembler;
import PriroVan.bpm.render.analysis.view.fusionchart.FusionChartSeries;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractXMLSeries extends BaseReportRender {

    private static final Logger log = LoggerFactory.getLogger(AbstractXMLSeries.class);
    /**
     * Maximum kept length of a category label once labels have to be rotated.
     */
    private static final int numAllowedRowLabelLength = 20;
    /**
     * Once the category names together exceed this many characters, labels are rotated and
     * truncated.
     */
    private static final int numMaxCharsForHorizAlign = 80;

    private AbstractSeries series;
    /**
     * The builder is never cleared, so render() should be called only once per instance, or the
     * output will hold a chart from every call.
     */
    private StringBuilder chartXML = new StringBuilder();
    private FusionChartSeries fusionChart;

    public AbstractXMLSeries(AbstractBaseReport baseReport) {
        super(baseReport);
        this.series = (AbstractSeries)baseReport;
        // queryType is an inherited field, so it must already be set by the super constructor
        // before it is used here.
        this.fusionChart = new FusionChartAssembler().getFusionChartSeries(queryType, baseReport);
    }

    @Override
    public String render() {
        chartXML.append(String.format("<chart %s >", this.getMainNodeAttributes()));

        // If either list is null, the output is an empty chart element that has only its
        // attributes.
        if (this.series.getCategories() != null && this.series.getSeries() != null )
        {
            renderCategoriesNode();
            renderDataSetNode();
        }

        chartXML.append("</chart>");

        log.logReturnValue("render", chartXML);
        return chartXML.toString();
    }

    /**
     * Must run before renderCategoriesNode, because isRotateLabels() truncates the category names
     * that the categories node then writes.
     */
    private String getMainNodeAttributes(){
        StringBuilder chartAttribs = new StringBuilder();

        // Single quotes in the caption are replaced by spaces, and the rest of the caption is then
        // XML-escaped.
        chartAttribs.append(new StringBuilder("caption = '").append(escapeXml(this.series.getCaption().replace("'", " "))).append("'").toString());

        if(this.fusionChart.getNumMaxCategories() != null
                && this.series.getCategories() != null)
        {
            int numMaxCategories = this.fusionChart.getNumMaxCategories();
            int nCategories = this.series.getCategories().size();
            if(nCategories > numMaxCategories)
            {
                // labelStep is the ceiling of nCategories / numMaxCategories. Example: 25
                // categories with a maximum of 10 gives 25/10 = 2, remainder 5, so the step is 3,
                // and about every third label is shown.
                int labelStep = nCategories / numMaxCategories;
                labelStep = nCategories % numMaxCategories == 0 ? labelStep : labelStep + 1;
                chartAttribs.append(String.format(" labelStep = '%s' ", labelStep));
            }
        }

        // Round edges are added only for Bar and Column series.
        if(this.series instanceof Bar || this.series instanceof Column)
            chartAttribs.append(" useRoundEdges = '1'");

        if(this.series.getXAxisName() != null && !this.series.getXAxisName().isEmpty())
            chartAttribs.append(String.format(" xAxisName = '%s' ", escapeXml(this.series.getXAxisName())));

        if(this.series.getYAxisName() != null && !this.series.getYAxisName().isEmpty())
            chartAttribs.append(String.format(" yAxisName = '%s' ", escapeXml(this.series.getYAxisName())));

        //Adicion de  opci√≥n para Rotar labels
        if(this.isRotateLabels())
            chartAttribs.append(" labelDisplay = 'Rotate' slantLabels='1'");

        if(this.series instanceof Line || this.series instanceof Column)
            chartAttribs.append(" chartRightMargin = '50'");

        if(!fusionChart.isShowValues())
            chartAttribs.append(" showValues = '0'");

        return chartAttribs.toString();
    }

    /**
     * Writes one category element per category. Before the category at the position equal to
     * getVLine() (when that is greater than 0), it writes a dashed vertical line. When the
     * category separator is enabled, it writes a thin grey line before every category except the
     * first.
     */
    private void renderCategoriesNode(){
        chartXML.append("<categories>");

        int categoryPos = 0;

        for (Category category : this.series.getCategories()) {

            //Propiedades VertialLine
            if(this.series.getVLine() != null
                    && this.series.getVLine() > 0
                        && this.series.getVLine() == categoryPos )
            {
                chartXML.append(String.format("<vLine color='%s' thickness='%s' dashed  ='1' dashLen = '10' dashGap = '5'/>",
                        this.fusionChart.getVLine().getvLineColor(),
                        this.fusionChart.getVLine().getvLineThickness()));
            }

            //Agraga line de separacion de series
            if(categoryPos > 0 && this.fusionChart.isEnableCategorySeparator())
            {
                // The separator colour and thickness are fixed here and do not come from the chart
                // settings.
                chartXML.append(String.format("<vLine color='%s' thickness='%s' />",
                        "C6C6C6",
                        1));
            }

            chartXML.append(String.format(" <category label ='%s' />", escapeXml(category.getName())));
            categoryPos ++;
        }

        //Vertical line al final de las series
        if(this.series.getVLine() != null
                && this.series.getVLine() > 0
                && this.series.getVLine() > this.series.getCategories().size() )
        {
            chartXML.append(String.format("<vLine color='%s' thickness='%s' dashed  ='1' dashLen = '10' dashGap = '5'/>",
                    this.fusionChart.getVLine().getvLineColor(),
                    this.fusionChart.getVLine().getvLineThickness()));
        }

        chartXML.append("</categories>");
    }

    /**
     * Writes one dataset per series, in series order. A series takes the colour at its own index
     * in getSeriesColors() when that array is long enough. Each value becomes a set element paired
     * with the category at the same index.
     */
    private void renderDataSetNode(){
        int serieCount = 0;

        for (SerieData serie : this.series.getSeries()) {

            chartXML.append("<dataset");

            //Nombre de la serie
            if(this.fusionChart.isShowSeriesName())
                chartXML.append(String.format(" SeriesName='%s' ", escapeXml(serie.getSerieName())));

            //Color de la serie
            if(this.fusionChart.getSeriesColors() != null
                    && this.fusionChart.getSeriesColors().length > serieCount)
                chartXML.append(String.format(" color='%s' ", this.fusionChart.getSeriesColors()[serieCount]));

            chartXML.append(">");
            int valueCount = 0;

            for (Object value : serie.getValues()) {
                // There must be at least as many categories as each series has values, or get()
                // throws IndexOutOfBoundsException.
                Category category = this.series.getCategories().get(valueCount);

                String sJSLink = "";
                //Posibilidad de habilitar o deshabilitar link llamado a la funcion JS ChartClick
                if(this.fusionChart.isEnableJSFunction())
                {
                    // ReportQueryType.valueOf requires the report alias to be an exact enum
                    // constant name; any other string throws IllegalArgumentException. The click
                    // handler gets the query type id, the category id and the series id.
                    sJSLink = String.format("link='JavaScript:ChartClick( %s, %s, %s );'",//'id' para click
                            ReportQueryType.valueOf(this.series.getAlias()).getId(),
                            category.getId(),
                            serie.getId());
                }

                //Color para cada value
                String sColor = "";
                // Colours here are indexed by category, so the same category position has the same
                // colour in every series.
                if(this.fusionChart.getCategoriesColors() != null
                    && this.fusionChart.getCategoriesColors().length > valueCount)
                    sColor = String.format(" color='%s' ", this.fusionChart.getCategoriesColors()[valueCount]);

                chartXML.append(String.format("<set value='%s' %s %s />", escapeXml(value), sJSLink, sColor));// nodo para cada category
                valueCount ++;
            }

            chartXML.append("</dataset>");
            serieCount ++;
        }
    }

    /**
     * Determina si deben rotarse los labels
     */
    private boolean isRotateLabels()
    {
        // Has a side effect: when the sum goes over 80 characters, the category names are
        // truncated before true is returned. Example: five names of 20 characters sum to 100, so
        // labels rotate and each name is capped at 20.
        if (getRowLabelLengthSum() > numMaxCharsForHorizAlign)
        {
            truncateRowLabels();
            return true;
        }
        return false;
    }

    /**
     * Adds up the lengths of the category names. Null categories give 0, and a null name throws
     * NullPointerException.
     */
    private int getRowLabelLengthSum()
    {
        int length = 0;

        if(this.series.getCategories() != null)
        {
            for (Category category : this.series.getCategories()) {
                length += category.getName().length();
            }
        }

        return length;
    }

    /**
     * Shortens names longer than 20 characters to their first 20. The same Category objects are
     * changed in place and then set back on the series in a new list.
     */
    private void truncateRowLabels()
    {
        List<Category> categories = new ArrayList<Category>();

        for (Category category : this.series.getCategories()) {

            String catName = category.getName();

            if(catName.length() > numAllowedRowLabelLength)
                catName = catName.substring(0, numAllowedRowLabelLength);

            category.setName(catName);

            categories.add(category);
        }

        this.series.setCategories(categories);
    }

    /**
     * String.valueOf turns null into the text "null". The five XML special characters are replaced
     * by their entity references, so values can sit inside single-quoted attributes.
     */
    private static String escapeXml(Object value)
    {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
