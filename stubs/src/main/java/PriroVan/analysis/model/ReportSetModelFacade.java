/*
 * Stand-in for the BAM analytics engine's report EJB (PriroVan.analysis.model.ReportSetModelFacade):
 * computes the reports of a report set from the cases and work items of the engine store. Which
 * reports a set holds, with their captions and axis names, is read from the "reportsets" table
 * (id = ReportSetType id, name, reports [{query, caption, xAxis, yAxis}]); the figures by task are
 * served apart (task online and history measures, frequent paths). Online (Onl_) reports
 * count the open cases and work items against their due dates; history (His_) reports the cases
 * created in the period; sensor reports the users' stopwatches ("phases") and counters; resource
 * reports the open work items by user and task.
 */
package PriroVan.analysis.model;

import PriroVan.StandIn.EngineStore;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.analysis.ParameterTO;
import PriroVan.analysis.da.AnalyticsStore;
import PriroVan.analysis.da.query.vo.Counter;
import PriroVan.analysis.da.query.vo.Stopwatch;
import PriroVan.analysis.da.query.vo.StopwatchSummary;
import PriroVan.analysis.defs.CaseState;
import PriroVan.analysis.defs.CaseStatus;
import PriroVan.analysis.defs.ReportQueryType;
import PriroVan.analysis.defs.ReportSetType;
import PriroVan.analysis.model.reports.AbstractBaseReport;
import PriroVan.analysis.model.reports.AbstractSeries;
import PriroVan.analysis.model.reports.Bar;
import PriroVan.analysis.model.reports.Category;
import PriroVan.analysis.model.reports.Column;
import PriroVan.analysis.model.reports.CounterAnalyticSummary;
import PriroVan.analysis.model.reports.CycleTimeSummary;
import PriroVan.analysis.model.reports.Line;
import PriroVan.analysis.model.reports.PActivitySummary;
import PriroVan.analysis.model.reports.Pie;
import PriroVan.analysis.model.reports.PieValue;
import PriroVan.analysis.model.reports.ReportSet;
import PriroVan.analysis.model.reports.ResourceSeries;
import PriroVan.analysis.model.reports.SerieData;
import PriroVan.analysis.model.reports.StopwatchAnalyticSummary;
import PriroVan.analysis.model.reports.StopwatchLevelServiceSummary;
import PriroVan.analysis.model.vo.FrequentPaths;
import PriroVan.analysis.model.vo.TaskHistoryMeasures;
import PriroVan.analysis.model.vo.TaskOnlineMeasures;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class ReportSetModelFacade {

	/** Slots of a level of service: less than 1 day, 1 to 6 days, more. */
	static final int LEVEL_SLOTS = 8;

	private static Logger log = LoggerFactory.getLogger(ReportSetModelFacade.class);

	/** The reports of a report set for the parameters. */
	public ReportSet getReportSet(ReportSetType type, ParameterTO params) {
		log.logParameters("getReportSet", type, params);
		ReportSet reportSet = new ReportSet(type.getId(), type.name());
		Map<String, Object> row = EngineStore.get().findOne("reportsets", "id", type.getId());
		List<Map<String, Object>> entries = reportEntries(row);
		for (Map<String, Object> entry : entries) {
			ReportQueryType query = ReportQueryType.valueOf(String.valueOf(entry.get("query")));
			if (shown(query, params)) {
				String caption = AnalyticsStore.text(entry, "caption");
				reportSet.getBaseReportList().add(report(query, caption != null ? caption : query.name(),
						AnalyticsStore.text(entry, "xAxis"), AnalyticsStore.text(entry, "yAxis"), params));
			}
		}
		return reportSet;
	}

	/** Cases opened, closed and aborted in the period. */
	public PActivitySummary findProcessActivitySummary(ParameterTO params) {
		ReportQueryType query = ReportQueryType.His_Wfl_ActivitySummary;
		int[] activity = activity(AnalyticsStore.cases(params, true));
		return new PActivitySummary(query.getId(), query.name(), activity[0], activity[1], activity[2],
				activity[0] == 0 ? 0 : activity[1] * 100d / activity[0]);
	}

	/** Closed cases of the period, their durations against the expected ones. */
	public CycleTimeSummary findCycleTimeSummary(ParameterTO params) {
		ReportQueryType query = ReportQueryType.His_Wfl_CycleTimeSummary;
		List<Double> durations = new ArrayList<Double>();
		List<Double> expected = new ArrayList<Double>();
		int onTime = 0;
		for (Map<String, Object> wfCase : closedCases(AnalyticsStore.cases(params, true))) {
			Date created = AnalyticsStore.date(wfCase, "createdDate");
			Date due = AnalyticsStore.dueDate(wfCase);
			durations.add(AnalyticsStore.days(created, AnalyticsStore.endDate(wfCase)));
			if (due != null) {
				expected.add(AnalyticsStore.days(created, due));
			}
			if (AnalyticsStore.caseStatus(wfCase) == CaseStatus.ONTIME) {
				onTime++;
			}
		}
		return new CycleTimeSummary(query.getId(), query.name(), durations.size(), average(durations),
				average(expected), stDev(durations), onTime);
	}

	/** The task sequences the cases of the period took, most taken first. */
	public FrequentPaths getFrequentPaths(ParameterTO params) {
		return frequentPaths(AnalyticsStore.cases(params, true));
	}

	/** Closed work items by task of the cases of the period. */
	public TaskHistoryMeasures getTaskHistoryMeasures(ParameterTO params) {
		TaskHistoryMeasures measures = new TaskHistoryMeasures();
		Map<Integer, List<Map<String, Object>>> byTask = byTask(closed(AnalyticsStore.workItems(AnalyticsStore.cases(params, true), params)));
		for (Map.Entry<Integer, List<Map<String, Object>>> entry : byTask.entrySet()) {
			int[] counts = statusCounts(entry.getValue());
			Set<Object> cases = new HashSet<Object>();
			List<Double> durations = new ArrayList<Double>();
			List<Double> expected = new ArrayList<Double>();
			for (Map<String, Object> item : entry.getValue()) {
				cases.add(String.valueOf(item.get("caseId")));
				Date created = AnalyticsStore.date(item, "createdDate");
				durations.add(AnalyticsStore.days(created, AnalyticsStore.endDate(item)));
				Date due = AnalyticsStore.date(item, "dueDate");
				if (due != null) {
					expected.add(AnalyticsStore.days(created, due));
				}
			}
			measures.getTaskHistoryMeasures().add(new TaskHistoryMeasures.TaskHistoryMeasure(entry.getKey(),
					counts[0], counts[2], cases.size(), average(durations), average(expected)));
		}
		return measures;
	}

	/** Open work items by task: on time, at risk, overdue. */
	public TaskOnlineMeasures getTaskOnlineMeasures(ParameterTO params) {
		TaskOnlineMeasures measures = new TaskOnlineMeasures();
		for (Map.Entry<Integer, List<Map<String, Object>>> entry : byTask(openWorkItems(params)).entrySet()) {
			int[] counts = statusCounts(entry.getValue());
			measures.getTaskOnlineMeasures().add(new TaskOnlineMeasures.TaskOnlineMeasure(entry.getKey(), counts[0],
					counts[1], counts[2]));
		}
		return measures;
	}

	/** Single-sensor reports only for a chosen sensor; stopwatch and counter reports by the sensor chosen. */
	private static boolean shown(ReportQueryType query, ParameterTO params) {
		if (query.getReportSetType() != ReportSetType.SENSOR_ANALYTICS) {
			return true;
		}
		boolean stopwatch = params.getIdStopwatch() != null && params.getIdStopwatch() > 0;
		boolean counter = params.getIdCounter() != null && params.getIdCounter() > 0;
		boolean single = query.name().endsWith("_Single");
		if (query.name().startsWith("His_Sw")) {
			return !counter && single == stopwatch;
		}
		if (query.name().endsWith("_Instances")) {
			return !stopwatch;
		}
		return !stopwatch && single == counter;
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> reportEntries(Map<String, Object> row) {
		List<Map<String, Object>> entries = new ArrayList<Map<String, Object>>();
		Object reports = row != null ? row.get("reports") : null;
		if (reports instanceof List) {
			for (Object entry : (List<Object>) reports) {
				if (entry instanceof Map) {
					entries.add((Map<String, Object>) entry);
				} else {
					Map<String, Object> named = new LinkedHashMap<String, Object>();
					named.put("query", entry);
					entries.add(named);
				}
			}
		}
		return entries;
	}

	private AbstractBaseReport report(ReportQueryType query, String caption, String xAxis, String yAxis, ParameterTO params) {
		int id = query.getId();
		String alias = query.name();
		switch (query) {
		case Onl_Wfl_AccompPie:
			return pie(id, alias, caption, statusCounts(openCases(params), true), false);
		case Onl_Tsk_AccompPie:
			return pie(id, alias, caption, statusCounts(openWorkItems(params)), false);
		case His_Wfl_AccompPie:
			return pie(id, alias, caption, statusCounts(closedCases(AnalyticsStore.cases(params, true)), true), true);
		case Onl_Wfl_GeneralAccomplishment: {
			Bar bar = new Bar(id, alias, caption, xAxis, yAxis);
			Map<Integer, List<Map<String, Object>>> byProcess = new TreeMap<Integer, List<Map<String, Object>>>();
			for (Map<String, Object> wfCase : openCases(params)) {
				group(byProcess, AnalyticsStore.integer(wfCase, "processId"), wfCase);
			}
			List<int[]> counts = new ArrayList<int[]>();
			for (Map.Entry<Integer, List<Map<String, Object>>> entry : byProcess.entrySet()) {
				bar.getCategories().add(new Category(entry.getKey(), AnalyticsStore.processName(AnalyticsStore.process(entry.getKey()))));
				counts.add(statusCounts(entry.getValue(), true));
			}
			statusSeries(bar, counts);
			return bar;
		}
		case Onl_Wfl_OverdueHistogram:
		case Onl_Tsk_OverdueHistogram: {
			Column column = new Column(id, alias, caption, xAxis, yAxis);
			TreeMap<Integer, Integer> byDays = new TreeMap<Integer, Integer>();
			if (query == ReportQueryType.Onl_Wfl_OverdueHistogram) {
				for (Map<String, Object> wfCase : openCases(params)) {
					count(byDays, AnalyticsStore.daysOverdue(AnalyticsStore.dueDate(wfCase), null));
				}
			} else {
				for (Map<String, Object> item : openWorkItems(params)) {
					count(byDays, AnalyticsStore.daysOverdue(AnalyticsStore.date(item, "dueDate"), null));
				}
			}
			byDays.remove(0);
			histogram(column, byDays, 1);
			return column;
		}
		case His_Wfl_Activity: {
			Column column = new Column(id, alias, caption, xAxis, yAxis);
			int[] activity = activity(AnalyticsStore.cases(params, true));
			SerieData serie = new SerieData(0, yAxis != null ? yAxis : alias);
			for (CaseState state : CaseState.values()) {
				column.getCategories().add(new Category(state.getId(), label(state.name())));
				serie.getValues().add(activity[state.getId() - 1]);
			}
			column.getSeries().add(serie);
			return column;
		}
		case His_Wfl_Duration: {
			Column column = new Column(id, alias, caption, xAxis, yAxis);
			CycleTimeSummary summary = findCycleTimeSummary(params);
			column.getCategories().add(new Category(1, "Average"));
			column.getCategories().add(new Category(2, "Expected"));
			SerieData serie = new SerieData(0, yAxis != null ? yAxis : alias);
			serie.getValues().add(round(summary.getAvgDuration()));
			serie.getValues().add(round(summary.getExpDuration()));
			column.getSeries().add(serie);
			return column;
		}
		case His_Wfl_DurationHistogram: {
			Column column = new Column(id, alias, caption, xAxis, yAxis);
			TreeMap<Integer, Integer> byDays = new TreeMap<Integer, Integer>();
			for (Map<String, Object> wfCase : closedCases(AnalyticsStore.cases(params, true))) {
				count(byDays, (int) AnalyticsStore.days(AnalyticsStore.date(wfCase, "createdDate"), AnalyticsStore.endDate(wfCase)));
			}
			histogram(column, byDays, 0);
			double expected = findCycleTimeSummary(params).getExpDuration();
			if (expected > 0) {
				column.setVLine((int) Math.ceil(expected));
			}
			return column;
		}
		case His_Wfl_ActivationTrend: {
			Line line = new Line(id, alias, caption, xAxis, yAxis);
			List<Map<String, Object>> cases = AnalyticsStore.cases(params, true);
			List<Date> created = new ArrayList<Date>();
			List<Date> closed = new ArrayList<Date>();
			for (Map<String, Object> wfCase : cases) {
				created.add(AnalyticsStore.date(wfCase, "createdDate"));
				if (AnalyticsStore.isClosed(wfCase) && !AnalyticsStore.isAborted(wfCase)) {
					closed.add(AnalyticsStore.endDate(wfCase));
				}
			}
			List<String> days = days(created, params);
			for (int i = 0; i < days.size(); i++) {
				line.getCategories().add(new Category(i + 1, days.get(i)));
			}
			line.getSeries().add(byDay(1, "Created", days, created));
			line.getSeries().add(byDay(2, "Closed", days, closed));
			return line;
		}
		case His_Wfl_ActivationRank: {
			Bar bar = new Bar(id, alias, caption, xAxis, yAxis);
			Map<Integer, Integer> byClass = new TreeMap<Integer, Integer>();
			for (Map<String, Object> wfCase : AnalyticsStore.cases(params, true)) {
				count(byClass, AnalyticsStore.processClass(AnalyticsStore.process(wfCase.get("processId"))));
			}
			List<Map.Entry<Integer, Integer>> ranked = new ArrayList<Map.Entry<Integer, Integer>>(byClass.entrySet());
			Collections.sort(ranked, new Comparator<Map.Entry<Integer, Integer>>() {
				public int compare(Map.Entry<Integer, Integer> a, Map.Entry<Integer, Integer> b) {
					return b.getValue().compareTo(a.getValue());
				}
			});
			SerieData serie = new SerieData(0, yAxis != null ? yAxis : alias);
			for (Map.Entry<Integer, Integer> entry : ranked) {
				bar.getCategories().add(new Category(entry.getKey(), AnalyticsStore.processName(AnalyticsStore.process(entry.getKey()))));
				serie.getValues().add(entry.getValue());
			}
			bar.getSeries().add(serie);
			return bar;
		}
		case His_Wfl_ActivitySummary:
			return findProcessActivitySummary(params);
		case His_Wfl_CycleTimeSummary:
			return findCycleTimeSummary(params);
		case His_Sw_CycleTimeSummary:
		case His_Sw_CycleTimeSummary_Single: {
			StopwatchAnalyticSummary summary = new StopwatchAnalyticSummary(id, alias);
			List<Map<String, Object>> cases = AnalyticsStore.cases(params, true);
			for (Map<String, Object> stopwatch : sensors("phases", params, params.getIdStopwatch())) {
				List<Double> durations = new ArrayList<Double>(stopwatchDurations(stopwatch, cases).values());
				int sla = sla(stopwatch);
				int onTime = 0;
				for (double duration : durations) {
					onTime += duration <= sla ? 1 : 0;
				}
				summary.getStopwatchSummaryList().add(new StopwatchSummary(AnalyticsStore.integer(stopwatch, "id"),
						AnalyticsStore.text(stopwatch, "cphName"), AnalyticsStore.text(stopwatch, "cphDisplayName"), sla,
						durations.size(), round(durations.isEmpty() ? 0 : Collections.min(durations)),
						round(durations.isEmpty() ? 0 : Collections.max(durations)), round(average(durations)),
						round(stDev(durations)), onTime, durations.size() - onTime));
			}
			return summary;
		}
		case His_Sw_LevelOfService:
		case His_Sw_LevelOfService_Single: {
			StopwatchLevelServiceSummary summary = new StopwatchLevelServiceSummary(id, alias,
					query == ReportQueryType.His_Sw_LevelOfService_Single);
			List<Map<String, Object>> cases = AnalyticsStore.cases(params, true);
			for (Map<String, Object> stopwatch : sensors("phases", params, params.getIdStopwatch())) {
				int[] values = new int[LEVEL_SLOTS];
				for (double duration : stopwatchDurations(stopwatch, cases).values()) {
					values[levelSlot(duration)]++;
				}
				String name = AnalyticsStore.text(stopwatch, "cphDisplayName", "cphName");
				summary.getSensorList().add(new Stopwatch(AnalyticsStore.integer(stopwatch, "id"), name, sla(stopwatch), values));
			}
			return summary;
		}
		case His_Count_Summary:
		case His_Count_Absolute_Summary: {
			List<Map<String, Object>> cases = AnalyticsStore.cases(params, true);
			boolean relative = query == ReportQueryType.His_Count_Summary;
			CounterAnalyticSummary summary = new CounterAnalyticSummary(id, alias, relative ? cases.size() : -1);
			for (Map<String, Object> counter : sensors("counters", params, params.getIdCounter())) {
				List<Map<String, Object>> items = counterItems(counter, cases);
				int counted = casesOf(items).size();
				summary.getCounterList().add(new Counter(AnalyticsStore.integer(counter, "id"),
						AnalyticsStore.text(counter, "cphDisplayName", "cphName"), items.size(), counted,
						cases.isEmpty() ? 0 : round(counted * 100d / cases.size())));
			}
			return summary;
		}
		case His_Count_Summary_Single:
		case His_Count_Absolute_Summary_Single: {
			List<Map<String, Object>> cases = AnalyticsStore.cases(params, true);
			PriroVan.analysis.model.reports.plugins.Column column = new PriroVan.analysis.model.reports.plugins.Column(id,
					alias, xAxis, yAxis, query == ReportQueryType.His_Count_Summary_Single ? cases.size() : -1);
			for (Map<String, Object> counter : sensors("counters", params, params.getIdCounter())) {
				SerieData serie = new SerieData(AnalyticsStore.integer(counter, "id"), AnalyticsStore.text(counter, "cphDisplayName", "cphName"));
				serie.getValues().add(counterItems(counter, cases).size());
				column.getSeries().add(serie);
			}
			return column;
		}
		case His_Count_Instances:
		case His_Count_Absolute_Instances: {
			List<Map<String, Object>> cases = AnalyticsStore.cases(params, true);
			PriroVan.analysis.model.reports.plugins.Line line = new PriroVan.analysis.model.reports.plugins.Line(id, alias, xAxis, yAxis);
			List<Map<String, Object>> counters = sensors("counters", params, params.getIdCounter());
			Map<Map<String, Object>, List<Date>> dates = new LinkedHashMap<Map<String, Object>, List<Date>>();
			List<Date> all = new ArrayList<Date>();
			for (Map<String, Object> counter : counters) {
				List<Date> counted = new ArrayList<Date>();
				for (Map<String, Object> item : counterItems(counter, cases)) {
					counted.add(AnalyticsStore.date(item, "createdDate"));
				}
				dates.put(counter, counted);
				all.addAll(counted);
			}
			List<String> days = days(all, params);
			for (int i = 0; i < days.size(); i++) {
				line.getCategories().add(new Category(i + 1, days.get(i)));
			}
			for (Map.Entry<Map<String, Object>, List<Date>> entry : dates.entrySet()) {
				line.getSeries().add(byDay(AnalyticsStore.integer(entry.getKey(), "id"),
						AnalyticsStore.text(entry.getKey(), "cphDisplayName", "cphName"), days, entry.getValue()));
			}
			return line;
		}
		case His_Tsk_BasicMeasures:
		case His_Tsk_ActivationPaths: {
			List<Map<String, Object>> cases = AnalyticsStore.cases(params, true);
			boolean byTask = query == ReportQueryType.His_Tsk_BasicMeasures;
			PriroVan.analysis.model.reports.plugins.Column column = new PriroVan.analysis.model.reports.plugins.Column(id,
					alias, xAxis, yAxis, byTask ? -1 : cases.size());
			if (byTask) {
				for (Map.Entry<Integer, List<Map<String, Object>>> entry : byTask(closed(AnalyticsStore.workItems(cases, params))).entrySet()) {
					SerieData serie = new SerieData(entry.getKey(), AnalyticsStore.taskName(AnalyticsStore.task(entry.getKey())));
					serie.getValues().add(entry.getValue().size());
					column.getSeries().add(serie);
				}
				return column;
			}
			for (FrequentPaths.FrequentPath path : frequentPaths(cases).getTransitionPaths()) {
				StringBuilder tasks = new StringBuilder();
				for (String idTask : path.getCodedPath().split("-")) {
					tasks.append(tasks.length() > 0 ? " > " : "").append(AnalyticsStore.taskName(AnalyticsStore.task(idTask)));
				}
				SerieData serie = new SerieData(path.getPathIndex(), tasks.toString());
				serie.getValues().add(path.getCaseCount());
				column.getSeries().add(serie);
			}
			return column;
		}
		case Onl_Res_WorkInProgress:
		case Onl_Res_WorkInProgressByUser:
			return workInProgress(query, xAxis, yAxis, params);
		case Onl_Res_WorkInProgressByUserMyTeam: {
			ResourceSeries report = new ResourceSeries(id, alias, xAxis, yAxis);
			for (Map<String, Object> user : AnalyticsStore.table("users")) {
				String boss = AnalyticsStore.text(user, "idBossUser");
				if (boss != null && boss.equals(String.valueOf(params.getIdUser()))) {
					SerieData serie = new SerieData(AnalyticsStore.integer(user, "id"), AnalyticsStore.userName(user.get("id")));
					serie.getValues().add(AnalyticsStore.userName(user.get("id")));
					serie.getValues().add(AnalyticsStore.integer(user, "id"));
					report.getSeries().add(serie);
				}
			}
			return report;
		}
		default:
			throw new UnsupportedOperationException("Report " + query + " is not computed in a report set");
		}
	}

	/** Open work items by user and task (by the user asked for, in the ByUser report). */
	private ResourceSeries workInProgress(ReportQueryType query, String xAxis, String yAxis, ParameterTO params) {
		ResourceSeries report = new ResourceSeries(query.getId(), query.name(), xAxis, yAxis);
		boolean byUser = query == ReportQueryType.Onl_Res_WorkInProgressByUser;
		Map<String, List<Map<String, Object>>> groups = new TreeMap<String, List<Map<String, Object>>>();
		for (Map<String, Object> item : openWorkItems(params)) {
			String assignee = AnalyticsStore.text(item, "assignee");
			if (assignee == null || (byUser && params.getIdUser() != null && !assignee.equals(String.valueOf(params.getIdUser())))) {
				continue;
			}
			group(groups, assignee + "|" + AnalyticsStore.text(item, "taskId"), item);
		}
		int serieId = 0;
		for (List<Map<String, Object>> items : groups.values()) {
			Map<String, Object> first = items.get(0);
			Object idUser = AnalyticsStore.integer(first, "assignee");
			Integer idTask = AnalyticsStore.integer(first, "taskId");
			Map<String, Object> task = AnalyticsStore.task(idTask);
			int[] counts = statusCounts(items);
			SerieData serie = new SerieData(++serieId, AnalyticsStore.userName(idUser));
			serie.getValues().add(AnalyticsStore.userName(idUser));
			serie.getValues().add(idUser);
			if (byUser) {
				Map<String, Object> wfCase = EngineStore.get().findOne("cases", "id", first.get("caseId"));
				serie.getValues().add(AnalyticsStore.processNameOfCase(wfCase));
				serie.getValues().add(AnalyticsStore.taskName(task));
				serie.getValues().add(idTask);
			} else {
				serie.getValues().add(idTask);
				serie.getValues().add(AnalyticsStore.taskName(task));
			}
			serie.getValues().add(counts[0]);
			serie.getValues().add(counts[1]);
			serie.getValues().add(counts[2]);
			report.getSeries().add(serie);
		}
		return report;
	}

	static List<Map<String, Object>> openCases(ParameterTO params) {
		List<Map<String, Object>> open = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> wfCase : AnalyticsStore.cases(params, false)) {
			if (!AnalyticsStore.isClosed(wfCase)) {
				open.add(wfCase);
			}
		}
		return open;
	}

	/** Cases closed (not aborted). */
	static List<Map<String, Object>> closedCases(List<Map<String, Object>> cases) {
		List<Map<String, Object>> closed = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> wfCase : cases) {
			if (AnalyticsStore.isClosed(wfCase) && !AnalyticsStore.isAborted(wfCase) && AnalyticsStore.endDate(wfCase) != null) {
				closed.add(wfCase);
			}
		}
		return closed;
	}

	static List<Map<String, Object>> openWorkItems(ParameterTO params) {
		List<Map<String, Object>> open = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> item : AnalyticsStore.workItems(openCases(params), params)) {
			if (!AnalyticsStore.isClosed(item)) {
				open.add(item);
			}
		}
		return open;
	}

	/** Work items completed (not aborted). */
	static List<Map<String, Object>> closed(List<Map<String, Object>> items) {
		List<Map<String, Object>> closed = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> item : items) {
			if (AnalyticsStore.isClosed(item) && !AnalyticsStore.isAborted(item) && AnalyticsStore.endDate(item) != null) {
				closed.add(item);
			}
		}
		return closed;
	}

	/** Created, closed and aborted cases. */
	static int[] activity(List<Map<String, Object>> cases) {
		int[] activity = new int[3];
		for (Map<String, Object> wfCase : cases) {
			activity[0]++;
			if (AnalyticsStore.isAborted(wfCase)) {
				activity[2]++;
			} else if (AnalyticsStore.isClosed(wfCase)) {
				activity[1]++;
			}
		}
		return activity;
	}

	/** The user's stopwatches or counters of the process (only the one asked for, when given). */
	static List<Map<String, Object>> sensors(String table, ParameterTO params, Integer idSensor) {
		List<Map<String, Object>> sensors = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> sensor : AnalyticsStore.table(table)) {
			if (idSensor != null && idSensor > 0) {
				if (String.valueOf(idSensor).equals(AnalyticsStore.text(sensor, "id"))) {
					sensors.add(sensor);
				}
			} else if ((params.getIdWorkFlow() == null || String.valueOf(params.getIdWorkFlow()).equals(AnalyticsStore.text(sensor, "idWorkflow")))
					&& (params.getIdUser() == null || String.valueOf(params.getIdUser()).equals(AnalyticsStore.text(sensor, "idUser")))) {
				sensors.add(sensor);
			}
		}
		return sensors;
	}

	static int sla(Map<String, Object> stopwatch) {
		Integer sla = AnalyticsStore.integer(stopwatch, "sla");
		return sla != null ? sla : 0;
	}

	/** The slot of a duration in days in a level of service. */
	static int levelSlot(double duration) {
		return Math.min(LEVEL_SLOTS - 1, (int) Math.floor(duration));
	}

	/**
	 * The stopwatch's duration in days in each case where it ran: from the creation of the first
	 * work item of its start task to the completion of the first work item of its end task after it.
	 */
	static Map<Object, Double> stopwatchDurations(Map<String, Object> stopwatch, List<Map<String, Object>> cases) {
		Map<Object, Double> durations = new LinkedHashMap<Object, Double>();
		String from = AnalyticsStore.text(stopwatch, "idTaskFrom");
		String to = AnalyticsStore.text(stopwatch, "idTaskTo");
		for (Map<String, Object> wfCase : cases) {
			Date start = null;
			Date end = null;
			for (Map<String, Object> item : AnalyticsStore.workItemsOfCase(wfCase.get("id"))) {
				Date created = AnalyticsStore.date(item, "createdDate");
				if (String.valueOf(from).equals(AnalyticsStore.text(item, "taskId")) && created != null
						&& (start == null || created.before(start))) {
					start = created;
				}
			}
			for (Map<String, Object> item : AnalyticsStore.workItemsOfCase(wfCase.get("id"))) {
				Date completed = AnalyticsStore.endDate(item);
				if (String.valueOf(to).equals(AnalyticsStore.text(item, "taskId")) && completed != null && start != null
						&& !completed.before(start) && (end == null || completed.before(end))) {
					end = completed;
				}
			}
			if (start != null && end != null) {
				durations.put(wfCase.get("id"), AnalyticsStore.days(start, end));
			}
		}
		return durations;
	}

	/** The work items of the counter's task in the cases. */
	static List<Map<String, Object>> counterItems(Map<String, Object> counter, List<Map<String, Object>> cases) {
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> wfCase : cases) {
			for (Map<String, Object> item : AnalyticsStore.workItemsOfCase(wfCase.get("id"))) {
				if (String.valueOf(AnalyticsStore.text(counter, "idTask")).equals(AnalyticsStore.text(item, "taskId"))) {
					items.add(item);
				}
			}
		}
		return items;
	}

	static Set<String> casesOf(List<Map<String, Object>> items) {
		Set<String> cases = new HashSet<String>();
		for (Map<String, Object> item : items) {
			cases.add(AnalyticsStore.text(item, "caseId"));
		}
		return cases;
	}

	/** Paths (task ids in the order their work items were created) with the cases that took them, most taken first. */
	static FrequentPaths frequentPaths(List<Map<String, Object>> cases) {
		Map<String, FrequentPaths.FrequentPath> paths = new LinkedHashMap<String, FrequentPaths.FrequentPath>();
		for (Map<String, Object> wfCase : cases) {
			List<Map<String, Object>> items = new ArrayList<Map<String, Object>>(AnalyticsStore.workItemsOfCase(wfCase.get("id")));
			Collections.sort(items, new Comparator<Map<String, Object>>() {
				public int compare(Map<String, Object> a, Map<String, Object> b) {
					Date da = AnalyticsStore.date(a, "createdDate");
					Date db = AnalyticsStore.date(b, "createdDate");
					return da == null || db == null ? 0 : da.compareTo(db);
				}
			});
			StringBuilder coded = new StringBuilder();
			for (Map<String, Object> item : items) {
				coded.append(coded.length() > 0 ? "-" : "").append(AnalyticsStore.text(item, "taskId"));
			}
			FrequentPaths.FrequentPath path = paths.get(coded.toString());
			if (path == null) {
				path = new FrequentPaths.FrequentPath(0, coded.toString());
				paths.put(coded.toString(), path);
			}
			path.addCase(AnalyticsStore.integer(wfCase, "id"));
		}
		FrequentPaths frequentPaths = new FrequentPaths();
		frequentPaths.getTransitionPaths().addAll(paths.values());
		Collections.sort(frequentPaths.getTransitionPaths(), new Comparator<FrequentPaths.FrequentPath>() {
			public int compare(FrequentPaths.FrequentPath a, FrequentPaths.FrequentPath b) {
				return b.getCaseCount() - a.getCaseCount();
			}
		});
		for (int i = 0; i < frequentPaths.getTransitionPaths().size(); i++) {
			frequentPaths.getTransitionPaths().get(i).setPathIndex(i + 1);
		}
		return frequentPaths;
	}

	/** On time, at risk and overdue work items. */
	static int[] statusCounts(List<Map<String, Object>> items) {
		int[] counts = new int[3];
		for (Map<String, Object> item : items) {
			counts[AnalyticsStore.workItemStatus(item).getId() - 1]++;
		}
		return counts;
	}

	/** On time, at risk and overdue cases. */
	static int[] statusCounts(List<Map<String, Object>> cases, boolean ofCases) {
		int[] counts = new int[3];
		for (Map<String, Object> wfCase : cases) {
			counts[AnalyticsStore.caseStatus(wfCase).getId() - 1]++;
		}
		return counts;
	}

	private static Pie pie(int id, String alias, String caption, int[] counts, boolean closedOnly) {
		Pie pie = new Pie(id, alias, caption);
		for (CaseStatus status : CaseStatus.values()) {
			if (!(closedOnly && status == CaseStatus.ONRISK)) {
				pie.getValueList().add(new PieValue(status.getId(), label(status.name()), counts[status.getId() - 1]));
			}
		}
		return pie;
	}

	/** One series per status, with the status ids. */
	private static void statusSeries(AbstractSeries chart, List<int[]> counts) {
		for (CaseStatus status : CaseStatus.values()) {
			SerieData serie = new SerieData(status.getId(), label(status.name()));
			for (int[] count : counts) {
				serie.getValues().add(count[status.getId() - 1]);
			}
			chart.getSeries().add(serie);
		}
	}

	/** One category per whole number of days from the first up to the largest found, one series of counts. */
	private static void histogram(AbstractSeries chart, TreeMap<Integer, Integer> byDays, int first) {
		SerieData serie = new SerieData(0, chart.getYAxisName() != null ? chart.getYAxisName() : chart.getAlias());
		int last = byDays.isEmpty() ? first - 1 : byDays.lastKey();
		for (int day = first; day <= last; day++) {
			chart.getCategories().add(new Category(day, String.valueOf(day)));
			serie.getValues().add(byDays.containsKey(day) ? byDays.get(day) : 0);
		}
		chart.getSeries().add(serie);
	}

	/** The days of the period (from the first date found when it has no start, up to today when it has no end). */
	private static List<String> days(List<Date> dates, ParameterTO params) {
		Date first = params.getDateFrom();
		Date last = params.getDateTo() != null ? new Date(params.getDateTo().getTime() - 1) : null;
		for (Date date : dates) {
			if (date != null && (first == null || params.getDateFrom() == null && date.before(first))) {
				first = date;
			}
		}
		if (last == null || last.after(new Date())) {
			last = new Date();
		}
		List<String> days = new ArrayList<String>();
		if (first == null) {
			return days;
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(first);
		while (!calendar.getTime().after(last) || format.format(calendar.getTime()).equals(format.format(last))) {
			days.add(format.format(calendar.getTime()));
			calendar.add(Calendar.DAY_OF_MONTH, 1);
		}
		return days;
	}

	private static SerieData byDay(int id, String name, List<String> days, List<Date> dates) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		SerieData serie = new SerieData(id, name);
		int[] counts = new int[days.size()];
		for (Date date : dates) {
			int index = date == null ? -1 : days.indexOf(format.format(date));
			if (index >= 0) {
				counts[index]++;
			}
		}
		for (int count : counts) {
			serie.getValues().add(count);
		}
		return serie;
	}

	private static Map<Integer, List<Map<String, Object>>> byTask(List<Map<String, Object>> items) {
		Map<Integer, List<Map<String, Object>>> byTask = new TreeMap<Integer, List<Map<String, Object>>>();
		for (Map<String, Object> item : items) {
			group(byTask, AnalyticsStore.integer(item, "taskId"), item);
		}
		return byTask;
	}

	private static <K> void group(Map<K, List<Map<String, Object>>> groups, K key, Map<String, Object> row) {
		List<Map<String, Object>> rows = groups.get(key);
		if (rows == null) {
			rows = new ArrayList<Map<String, Object>>();
			groups.put(key, rows);
		}
		rows.add(row);
	}

	private static void count(Map<Integer, Integer> counts, Integer key) {
		counts.put(key, counts.containsKey(key) ? counts.get(key) + 1 : 1);
	}

	/** The text shown for a status or state: "On time", "At risk", "Overdue", "Created", ... */
	private static String label(String name) {
		if (name.equals(CaseStatus.ONTIME.name())) {
			return "On time";
		}
		if (name.equals(CaseStatus.ONRISK.name())) {
			return "At risk";
		}
		return name.charAt(0) + name.substring(1).toLowerCase();
	}

	static double average(List<Double> values) {
		double sum = 0;
		for (double value : values) {
			sum += value;
		}
		return values.isEmpty() ? 0 : sum / values.size();
	}

	static double stDev(List<Double> values) {
		double average = average(values);
		double sum = 0;
		for (double value : values) {
			sum += (value - average) * (value - average);
		}
		return values.size() < 2 ? 0 : Math.sqrt(sum / (values.size() - 1));
	}

	static double round(double value) {
		return Math.round(value * 100) / 100d;
	}
}
