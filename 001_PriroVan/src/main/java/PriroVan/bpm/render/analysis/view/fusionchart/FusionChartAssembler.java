/*
 * Chooses FusionChart display settings for a report according to its query type:
 * getFusionChartSeries builds a FusionChartSeries for series charts and getFusionChartPie builds a
 * FusionChartPie for pie charts. Each method maps the query type through a switch to a freshly
 * built settings object, logs its inputs on entry and its result on exit, and rejects any type it
 * does not list with a RuntimeException. The report itself is read only for His_Wfl_Duration,
 * where its first series decides the category colors.
 */
package PriroVan.bpm.render.analysis.view.fusionchart;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.analysis.defs.ReportQueryType;
import PriroVan.analysis.model.reports.AbstractBaseReport;
import PriroVan.analysis.model.reports.Column;
import PriroVan.analysis.model.reports.SerieData;
import PriroVan.bpm.render.analysis.view.GraphFormatType;

/**
 * Clase para determinar los parametros del grafico de FusionChart segun el tipo de reporte
 *  
 *  Incluye normas de colores.
 *
 */
public class FusionChartAssembler {

        /**
         * Shared by both methods to record their parameters and return values.
         */
        private static final Logger log = LoggerFactory.getLogger(FusionChartAssembler.class);

        /**
         * Para las series
         */
        public FusionChartSeries getFusionChartSeries(final ReportQueryType queryType, final AbstractBaseReport baseReport) {

                log.logParameters("getFusionChartSeries", new Object[] { queryType, baseReport });

                FusionChartSeries chart = null;

                // Positional arguments below are, in order: series colors, category colors, show
                // series name, show values, category separator, maximum categories, vertical line,
                // JS function. A null queryType makes the enum switch throw NullPointerException
                // before any case runs.
                switch (queryType) {
                        case Onl_Wfl_GeneralAccomplishment:
                        case Onl_Res_WorkInProgress:
                        case Onl_Res_WorkInProgressByUser:
                        case Onl_Res_WorkInProgressByUserMyTeam:
                                chart = new FusionChartSeries(new String[] { "7EA016", "E4C65F", "B32629" }, null, true, true, true, null,
                                                null, true);
                                break;
                        case Onl_Wfl_OverdueHistogram:
                                chart = new FusionChartSeries(new String[] { "9AB3C6" }, null, false, true, false, null, null, true);
                                break;
                        case Onl_Tsk_OverdueHistogram:
                                chart = new FusionChartSeries(new String[] { "9AB3C6" }, null, false, true, false, null, null, true);
                                break;
                        case His_Wfl_Duration:
                                // Si el promedio supera al esperado (y hay esperado), el grafico va en rojo; si no, en verde
                                chart = new FusionChartSeries();
                                // Throws ClassCastException if a report of another class arrives
                                // with this query type.
                                Column report = (Column) baseReport;
                                // With no series the chart keeps null category colors.
                                if (report.getSeries() != null) {
                                        // Value 0 of the first series is read as the average and
                                        // value 1 as the expected duration; both are unboxed, so a
                                        // missing or null entry fails here.
                                        double avgDuration = (Double) ((SerieData) report.getSeries().get(0)).getValues().get(0);
                                        double expDuration = (Double) ((SerieData) report.getSeries().get(0)).getValues().get(1);
                                        // Example: average 12.0 against expected 10.0 takes the
                                        // first branch; an expected 0.0 takes the else branch
                                        // whatever the average is.
                                        if (avgDuration > expDuration && expDuration > 0) {
                                                chart.setCategoriesColors(new String[] { "B32629", "9AB3C6" });
                                        } else {
                                                chart.setCategoriesColors(new String[] { "7EA016", "9AB3C6" });
                                        }
                                }
                                break;
                        case His_Wfl_DurationHistogram:
                                // Only this case sets a vertical line, here with thickness 3, and
                                // it limits the chart to 30 categories with values hidden.
                                chart = new FusionChartSeries(null, null, false, false, false, 30, new SeriesVerticalLine("FF0000", 3),
                                                false);
                                break;
                        case His_Wfl_Activity:
                                chart = new FusionChartSeries(null, new String[] { "9AB3C6", "9AB3C6", "B32629" }, false,
                                                true, false, null, null, true);
                                break;
                        case His_Wfl_ActivationTrend:
                                // Shows at most 20 categories and sets no explicit colors.
                                chart = new FusionChartSeries(null, null, false, true, false, 20, null, false);
                                break;
                        case His_Wfl_ActivationRank:
                                chart = new FusionChartSeries(new String[] { "9AB3C6" }, null, false, true, false, null, null, true);
                                break;
                        default:
                                // Unlisted types, pie types included, fail here, and
                                // log.logReturnValue is skipped.
                                throw new RuntimeException("Invalid queryType:" + queryType);
                }

                log.logReturnValue("getFusionChartSeries", chart);

                return chart;
        }

        /**
         * Para el pastel
         */
        public FusionChartPie getFusionChartPie(final ReportQueryType queryType, final AbstractBaseReport baseReport) {

                log.logParameters("getFusionChartPie", new Object[] { queryType, baseReport });

                FusionChartPie chart = null;

                // Arguments are, in order: series colors, pie radius, smart labels, label
                // distance, format type, JS function. baseReport is only logged in this method,
                // never read.
                switch (queryType) {
                        case Onl_Wfl_AccompPie:
                                chart = new FusionChartPie(new String[] { "7EA016", "E4C65F", "B32629" }, null, true, null,
                                                GraphFormatType.Percent, true);
                                break;
                        case Onl_Tsk_AccompPie:
                                chart = new FusionChartPie(new String[] { "7EA016", "E4C65F", "B32629" }, null, true, null,
                                                GraphFormatType.Percent, true);
                                break;
                        case His_Wfl_AccompPie:
                                // Unlike the online pies, which leave radius and label distance
                                // null, this one fixes a radius of 70 and a label distance of -25
                                // and turns smart labels off.
                                chart = new FusionChartPie(new String[] { "7EA016", "B32629" }, 70, false, -25, GraphFormatType.Percent,
                                                true);
                                break;
                        default:
                                // Series query types are rejected here just as pie types are in
                                // getFusionChartSeries.
                                throw new RuntimeException("Invalid queryType:" + queryType);
                }

                log.logReturnValue("getFusionChartPie", chart);

                return chart;
        }

}
