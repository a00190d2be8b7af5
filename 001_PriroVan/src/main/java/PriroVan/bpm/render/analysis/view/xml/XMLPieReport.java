/*
 * Renders a pie report as a chart XML string, with one set element per pie value. The chart
 * element's attributes come from the report caption and from a FusionChartPie settings object that
 * the assembler looks up by query type and report. Unlike the series renderer, it builds a new
 * StringBuilder on each render() call, so it can be rendered more than once.
 */
package PriroVan.bpm.render.analysis.view.xml;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.analysis.defs.ReportQueryType;
import PriroVan.analysis.model.reports.AbstractBaseReport;
import PriroVan.analysis.model.reports.Pie;
import PriroVan.analysis.model.reports.PieValue;
import PriroVan.bpm.render.analysis.view.BaseReportRender;
import PriroVan.bpm.render.analysis.view.GraphFormatType;
import PriroVan.bpm.render.analysis.view.fusionchart.FusionChartAssembler;
import PriroVan.bpm.render.analysis.view.fusionchart.FusionChartPie;

public class XMLPieReport extends BaseReportRender {
    
    private static final Logger log = LoggerFactory.getLogger(XMLPieReport.class);

    public XMLPieReport(AbstractBaseReport baseReport) {
        super(baseReport);
    }

    @Override
    public String render() {
        
        Pie chart = (Pie)baseReport;
        // The settings are looked up on each render() call, not stored on the instance.
        FusionChartPie fusionChart = new FusionChartAssembler().getFusionChartPie(queryType, baseReport);

        StringBuilder chartXML = new StringBuilder();

        StringBuilder chartAttribs = new StringBuilder();

        // Here the caption is only XML-escaped, whereas the series renderer first replaces its
        // single quotes with spaces.
        chartAttribs.append(new StringBuilder("caption = '").append(escapeXml(chart.getCaption())).append("'").toString());

        if(!fusionChart.isEnableSmartLabels())
            chartAttribs.append(" enableSmartLabels = '0'");

        chartAttribs.append(" startingAngle = '80'");

        // Exactly one of the two modes is on. Percent format shows percentages on the slices, and
        // any other format shows them only in tooltips.
        if(fusionChart.getFormatType().equals(GraphFormatType.Percent)){
            chartAttribs.append(" showPercentValues = '1'");
            chartAttribs.append(" showPercentInToolTip = '0'");
        }else{
            chartAttribs.append(" showPercentValues = '0'");
            chartAttribs.append(" showPercentInToolTip = '1'");
        }

        // Label distance and pie radius are written only when the settings supply them.
        if(fusionChart.getLabelDistance() != null)
            chartAttribs.append(new StringBuilder(" labelDistance  = '").append(fusionChart.getLabelDistance()).append("'").toString());

        if(fusionChart.getPieRadius() != null)
            chartAttribs.append(new StringBuilder(" pieRadius  = '").append(fusionChart.getPieRadius()).append("'").toString());

        chartXML.append(new StringBuilder("<chart ").append(chartAttribs).append(" >").toString());

        // Pie values are written in list order, and that order also indexes the colour array.
        for(int i = 0; i <chart.getValueList().size(); i++)
        {
            PieValue pieValue = chart.getValueList().get(i);

            String sJSLink = "";
            // %d requires both the query type id and the value id to be integer types, or
            // String.format throws. The category argument is always 0 for pies. valueOf throws if
            // the alias is not an enum constant name.
            if(fusionChart.isEnableJSFunction())
                sJSLink = String.format("link='JavaScript:ChartClick( %d, 0, %d );'",//'id' para click
                        ReportQueryType.valueOf(chart.getAlias()).getId(),
                        pieValue.getId());//'Entidad' para el click

            String sColor = "";
            // A slice gets a colour only when the colour array has an entry at its index.
            if(fusionChart.getSeriesColors() != null
                    && fusionChart.getSeriesColors().length > i)
                sColor = String.format(" color='%s' ", fusionChart.getSeriesColors()[i]);

            chartXML.append(String.format("<set label='%s' value='%s' %s %s />",escapeXml(pieValue.getLabel()),escapeXml(pieValue.getValue()),sJSLink, sColor));
        }

        chartXML.append("</chart>");

        log.logReturnValue("render", chartXML);
        return chartXML.toString();
    }

    /**
     * The same escaping as in AbstractXMLSeries: null becomes "null", and the five XML special
     * characters become entity references.
     */
    private static String escapeXml(Object value) {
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
