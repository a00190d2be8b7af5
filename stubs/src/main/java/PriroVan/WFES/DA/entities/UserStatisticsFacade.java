/*
 * Stand-in for the workflow engine's user statistics facade: how many cases each user created of each
 * process (store table "userstatistics": id, userId, wfClassId, count, weight, lastDate), handed to the
 * portal as its UserStatisticsCreatedCase value objects.
 */
package PriroVan.WFES.DA.entities;

import PriroVan.StandIn.EngineStore;
import PriroVan.WFES.WFEngine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserStatisticsFacade {

	private static final String CREATED_CASE = "PriroVan.bpm.render.integration.vo.UserStatisticsCreatedCase";

	/** Counts a case the user created of a process; the process gains the given weight (1 when null). */
	public void saveUserStatistics(int idUser, Integer idWfClass, List<Integer> authorizedWfClasses, Integer defaultWeight) {
		Map<String, Object> found = null;
		for (Map<String, Object> row : EngineStore.get().find("userstatistics", "userId", idUser)) {
			if (WFEngine.toInt(row.get("wfClassId")) == idWfClass.intValue()) {
				found = row;
			}
		}
		if (found == null) {
			found = new HashMap<String, Object>();
			found.put("userId", idUser);
			found.put("wfClassId", idWfClass);
			found.put("count", 0);
			found.put("weight", 0);
			EngineStore.get().insert("userstatistics", found);
		}
		found.put("count", WFEngine.toInt(found.get("count")) + 1);
		found.put("weight", WFEngine.toInt(found.get("weight")) + (defaultWeight != null ? defaultWeight : 1));
		found.put("lastDate", WFEngine.format(new Date()));
	}

	/** The processes the user created cases of, the most recent first. */
	public <T> List<T> getUserStatisticsById(int idUser) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>(EngineStore.get().find("userstatistics", "userId", idUser));
		Collections.sort(rows, new Comparator<Map<String, Object>>() {
			public int compare(Map<String, Object> a, Map<String, Object> b) {
				return String.valueOf(b.get("lastDate")).compareTo(String.valueOf(a.get("lastDate")));
			}
		});
		return toBeans(rows, 100, rows.size());
	}

	/**
	 * The user's most used processes among the authorized ones, by weight (scaled by percent), at most
	 * the given number.
	 */
	public <T> List<T> getUserStatisticsCreatedCase(int idUser, List<Integer> authorizedWfClasses, int percent, Integer numberOfProcesses) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : EngineStore.get().find("userstatistics", "userId", idUser)) {
			if (authorizedWfClasses.contains(WFEngine.toInt(row.get("wfClassId")))) {
				rows.add(row);
			}
		}
		Collections.sort(rows, new Comparator<Map<String, Object>>() {
			public int compare(Map<String, Object> a, Map<String, Object> b) {
				return WFEngine.toInt(b.get("weight")) - WFEngine.toInt(a.get("weight"));
			}
		});
		return toBeans(rows, percent, numberOfProcesses != null ? numberOfProcesses : rows.size());
	}

	@SuppressWarnings("unchecked")
	private <T> List<T> toBeans(List<Map<String, Object>> rows, int percent, int max) {
		List<T> beans = new ArrayList<T>();
		for (Map<String, Object> row : rows) {
			Map<String, Object> process = WFEngine.process(WFEngine.toInt(row.get("wfClassId")));
			if (beans.size() >= max || process == null) {
				continue;
			}
			Map<String, Object> wfClass = new HashMap<String, Object>();
			wfClass.put("workflowClassId", process.get("id"));
			wfClass.put("workflowClassName", process.get("name"));
			wfClass.put("workflowClassDisplayName", process.get("displayName"));
			Map<String, Object> props = new HashMap<String, Object>();
			props.put("idWFClass", process.get("id"));
			props.put("idUser", row.get("userId"));
			props.put("displayName", process.get("displayName"));
			props.put("createdCases", row.get("count"));
			props.put("weight", WFEngine.toInt(row.get("weight")) * percent / 100);
			props.put("workflowClass", wfClass);
			beans.add((T) ValueObjects.newBean(CREATED_CASE, props));
		}
		return beans;
	}
}
