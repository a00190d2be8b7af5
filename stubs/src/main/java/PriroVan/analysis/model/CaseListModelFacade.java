/*
 * Stand-in for the BAM analytics engine's drill-down EJB (PriroVan.analysis.model.CaseListModelFacade):
 * the cases behind a clicked cell of a report, chosen the way ReportSetModelFacade counted them.
 */
package PriroVan.analysis.model;

import PriroVan.StandIn.EngineStore;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.analysis.ParameterTO;
import PriroVan.analysis.da.AnalyticsStore;
import PriroVan.analysis.da.query.vo.Case;
import PriroVan.analysis.defs.CaseState;
import PriroVan.analysis.defs.CaseStatus;
import PriroVan.analysis.defs.ReportQueryType;
import PriroVan.analysis.model.vo.FrequentPaths;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CaseListModelFacade {

	private static Logger log = LoggerFactory.getLogger(CaseListModelFacade.class);

	/** The cases counted in the cell of the report the parameters name. */
	public List<Case> getCaseList(ReportQueryType queryType, ParameterTO params) {
		log.logParameters("getCaseList", queryType, params);
		Set<String> ids = new LinkedHashSet<String>();
		CaseStatus status = params.getCaseStatus();
		Integer days = params.getDays() != null && params.getDays() >= 0 ? params.getDays() : null;
		String name = queryType.name();
		if (name.startsWith("Onl_Wfl")) {
			for (Map<String, Object> wfCase : ReportSetModelFacade.openCases(params)) {
				if ((status == null || AnalyticsStore.caseStatus(wfCase) == status) && (queryType != ReportQueryType.Onl_Wfl_OverdueHistogram
						|| days == null || AnalyticsStore.daysOverdue(AnalyticsStore.dueDate(wfCase), null) == days)) {
					ids.add(AnalyticsStore.text(wfCase, "id"));
				}
			}
		} else if (name.startsWith("Onl_")) {
			boolean byUser = queryType == ReportQueryType.Onl_Res_WorkInProgressByUser;
			for (Map<String, Object> item : ReportSetModelFacade.openWorkItems(params)) {
				if ((status == null || AnalyticsStore.workItemStatus(item) == status)
						&& (queryType != ReportQueryType.Onl_Tsk_OverdueHistogram || days == null
								|| AnalyticsStore.daysOverdue(AnalyticsStore.date(item, "dueDate"), null) == days)
						&& (!byUser || String.valueOf(params.getIdUser()).equals(AnalyticsStore.text(item, "assignee")))) {
					ids.add(AnalyticsStore.text(item, "caseId"));
				}
			}
		} else if (queryType == ReportQueryType.His_Tsk_BasicMeasures) {
			for (Map<String, Object> item : ReportSetModelFacade.closed(AnalyticsStore.workItems(AnalyticsStore.cases(params, true), params))) {
				if (status == null || AnalyticsStore.workItemStatus(item) == status) {
					ids.add(AnalyticsStore.text(item, "caseId"));
				}
			}
		} else if (queryType == ReportQueryType.His_Tsk_ActivationPaths) {
			for (FrequentPaths.FrequentPath path : ReportSetModelFacade.frequentPaths(AnalyticsStore.cases(params, true)).getTransitionPaths()) {
				if (params.getIdFreqPath() == null || path.getPathIndex() == params.getIdFreqPath()) {
					for (Integer idCase : path.getCaseList()) {
						ids.add(String.valueOf(idCase));
					}
				}
			}
		} else if (name.startsWith("His_Sw")) {
			List<Map<String, Object>> cases = AnalyticsStore.cases(params, true);
			for (Map<String, Object> stopwatch : ReportSetModelFacade.sensors("phases", params, params.getIdStopwatch())) {
				int sla = ReportSetModelFacade.sla(stopwatch);
				for (Map.Entry<Object, Double> duration : ReportSetModelFacade.stopwatchDurations(stopwatch, cases).entrySet()) {
					boolean onTime = duration.getValue() <= sla;
					if ((status == null || (status == CaseStatus.OVERDUE) != onTime)
							&& (days == null || ReportSetModelFacade.levelSlot(duration.getValue()) == days)) {
						ids.add(String.valueOf(duration.getKey()));
					}
				}
			}
		} else if (name.startsWith("His_Count")) {
			List<Map<String, Object>> cases = AnalyticsStore.cases(params, true);
			for (Map<String, Object> counter : ReportSetModelFacade.sensors("counters", params, params.getIdCounter())) {
				ids.addAll(ReportSetModelFacade.casesOf(ReportSetModelFacade.counterItems(counter, cases)));
			}
		} else {
			List<Map<String, Object>> cases = AnalyticsStore.cases(params, true);
			if (queryType == ReportQueryType.His_Wfl_AccompPie || queryType == ReportQueryType.His_Wfl_Duration
					|| queryType == ReportQueryType.His_Wfl_DurationHistogram || queryType == ReportQueryType.His_Wfl_CycleTimeSummary) {
				cases = ReportSetModelFacade.closedCases(cases);
			}
			for (Map<String, Object> wfCase : cases) {
				if ((status == null || AnalyticsStore.caseStatus(wfCase) == status) && inState(wfCase, params.getCaseState())) {
					ids.add(AnalyticsStore.text(wfCase, "id"));
				}
			}
		}
		List<Case> list = new ArrayList<Case>();
		for (String id : ids) {
			Map<String, Object> wfCase = EngineStore.get().findOne("cases", "id", id);
			if (wfCase != null) {
				list.add(new Case(AnalyticsStore.integer(wfCase, "id"), AnalyticsStore.processNameOfCase(wfCase),
						AnalyticsStore.date(wfCase, "createdDate"), AnalyticsStore.endDate(wfCase)));
			}
		}
		return list;
	}

	private static boolean inState(Map<String, Object> wfCase, CaseState state) {
		if (state == null || state == CaseState.CREATED) {
			return true;
		}
		if (state == CaseState.ABORTED) {
			return AnalyticsStore.isAborted(wfCase);
		}
		return AnalyticsStore.isClosed(wfCase) && !AnalyticsStore.isAborted(wfCase);
	}
}
