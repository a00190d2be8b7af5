package PriroVan.bpm.render.analysis.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import PriroVan.analysis.defs.ReportSetType;
import PriroVan.analysis.model.reports.AbstractBaseReport;
import PriroVan.analysis.model.reports.AbstractSeries;
import PriroVan.analysis.model.reports.Category;
import PriroVan.analysis.model.reports.Column;
import PriroVan.analysis.model.reports.CounterAnalyticSummary;
import PriroVan.analysis.model.reports.Line;
import PriroVan.analysis.model.reports.Pie;
import PriroVan.analysis.model.reports.ReportSet;
import PriroVan.analysis.model.reports.SerieData;
import PriroVan.analysis.model.reports.StopwatchLevelServiceSummary;
import PriroVan.bpm.render.analysis.controller.AnalysisUtil;
import PriroVan.bpm.render.analysis.model.ReportSetModel;
import PriroVan.bpm.render.analysis.view.json.JSONAbsoluteCounterAnalyticSummary;
import PriroVan.bpm.render.analysis.view.json.JSONSensorDurationHistogram;

/** JSONFactory and the chart renders (JSONChartReport, the FusionChart XML series): analysis reports to the JSON and chart XML the analysis pages draw. */
public class AnalysisReportRenderTest {

	private static JSONObject json(AbstractBaseReport report) {
		return JSONFactory.getInstance().getJSONReport(report).render();
	}

	private static int count(String text, String part) {
		return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}

	private static String trend(int categories, String name) throws Exception {
		Line line = new Line(13, "His_Wfl_ActivationTrend", "Cases 'opened'", "Day", null);
		SerieData created = new SerieData(1, "Created");
		for (int i = 1; i <= categories; i++) {
			line.getCategories().add(new Category(i, name + i));
			created.getValues().add(i);
		}
		line.getSeries().add(created);
		JSONObject result = json(line);
		assertEquals("../../Charts/MSLine.swf", result.getString("file"));
		assertEquals("fusionchart", result.getString("ResultType"));
		return result.getString("xml");
	}

	@Test
	public void renderChosenByReportType() {
		assertEquals(JSONReportSet.class, JSONFactory.getInstance().getJSONReport(new ReportSet(1, "PROCESS_BAM")).getClass());
		assertEquals(JSONChartReport.class, JSONFactory.getInstance().getJSONReport(new Line(13, "His_Wfl_ActivationTrend", "c", "x", "y")).getClass());
		assertEquals(JSONAbsoluteCounterAnalyticSummary.class, JSONFactory.getInstance().getJSONReport(new CounterAnalyticSummary(1, "a", -1)).getClass());
		assertEquals(JSONSensorDurationHistogram.class, JSONFactory.getInstance().getJSONReport(new StopwatchLevelServiceSummary(1, "a", true)).getClass());
	}

	@Test
	public void trendLineStepsAndRotatesItsLabels() throws Exception {
		// at most 20 labels shown: 25 categories show every second one; long labels rotated and cut to 20 characters
		String xml = trend(25, "Week of Monday 2011-01-");
		assertTrue(xml, xml.startsWith("<chart caption = 'Cases  opened ' labelStep = '2'  xAxisName = 'Day'  labelDisplay = 'Rotate' slantLabels='1' chartRightMargin = '50' >"));
		assertEquals(25, count(xml, "<category label ='Week of Monday 2011-' />"));
		assertTrue(xml, xml.endsWith("<set value='25'   /></dataset></chart>"));
		assertTrue(trend(40, ""), trend(40, "").startsWith("<chart caption = 'Cases  opened ' labelStep = '2'  xAxisName = 'Day'  chartRightMargin"));
		assertTrue(trend(20, ""), trend(20, "").startsWith("<chart caption = 'Cases  opened ' xAxisName = 'Day'  chartRightMargin"));
	}

	private static String duration(double average, double expected) throws Exception {
		Column column = new Column(11, "His_Wfl_Duration", "Duration", "x", "Days");
		column.getCategories().add(new Category(1, "Average"));
		column.getCategories().add(new Category(2, "Expected"));
		column.getSeries().add(new SerieData(0, "Days"));
		column.getSeries().get(0).getValues().add(average);
		column.getSeries().get(0).getValues().add(expected);
		JSONObject result = json(column);
		assertEquals("../../Charts/ScrollColumn2D.swf", result.getString("file"));
		return result.getString("xml");
	}

	@Test
	public void durationRedWhenOverTheExpected() throws Exception {
		String late = duration(12.5, 10.0);
		assertTrue(late, late.contains("<set value='12.5'   color='B32629'  /><set value='10.0'   color='9AB3C6'  />"));
		assertTrue(duration(8.0, 10.0).contains("<set value='8.0'   color='7EA016'  />"));
		assertTrue(duration(8.0, 0.0).contains("<set value='8.0'   color='7EA016'  />"));
	}

	@Test
	public void reportSetOfTheStoreRenderedReportByReport() throws Exception {
		ReportSetModel model = new ReportSetModel();
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.setParameter("idUser", "1");
		model.setUserParams(AnalysisUtil.getUserParameter(request));
		model.setType(ReportSetType.PROCESS_BAM);
		ReportSet set = model.getAnalysisReport();
		JSONArray results = json(set).getJSONArray("Results");
		assertEquals(3, set.getBaseReportList().size());
		assertEquals(3, results.length());
		for (int i = 0; i < results.length(); i++) {
			AbstractBaseReport report = set.getBaseReportList().get(i);
			String xml = results.getJSONObject(i).getString("xml");
			if (report instanceof Pie) {
				assertEquals(((Pie) report).getValueList().size(), count(xml, "<set label="));
			} else {
				assertEquals(((AbstractSeries) report).getCategories().size(), count(xml, "<category label ="));
				assertEquals(((AbstractSeries) report).getSeries().size(), count(xml, "<dataset"));
			}
			assertEquals(report.getAlias(), results.getJSONObject(i).getString("ResultName"));
		}
	}
}
