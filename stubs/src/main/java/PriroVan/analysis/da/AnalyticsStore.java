/*
 * Stand-in for the BAM analytics engine's data access: reads the cases, work items, processes and
 * tasks of the shared engine store (PriroVan.StandIn.EngineStore), classifies them (open, closed,
 * aborted; on time, at risk, overdue against their due dates) and applies the report parameters
 * (process, dates, dimension filters). The metadata tables of the analytics engine (reportsets,
 * userqueries, dimensions, counters, phases) live in the same store.
 */
package PriroVan.analysis.da;

import PriroVan.StandIn.EngineStore;
import PriroVan.analysis.ParameterTO;
import PriroVan.analysis.UserFilterTO;
import PriroVan.analysis.defs.CaseStatus;
import PriroVan.analysis.defs.DimensionType;
import PriroVan.analysis.defs.SensorType;
import PriroVan.analysis.model.vo.DimensionTO;
import PriroVan.analysis.model.vo.SensorTO;
import PriroVan.bpm.defs.DataType;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AnalyticsStore {

	/** Milliseconds in a day: durations are reported in days. */
	public static final double DAY = 24d * 60 * 60 * 1000;

	private AnalyticsStore() {
	}

	public static List<Map<String, Object>> table(String name) {
		return EngineStore.get().table(name);
	}

	/** The first column present among the names, as text (null if none). */
	public static String text(Map<String, Object> row, String... columns) {
		if (row == null) {
			return null;
		}
		for (String column : columns) {
			Object value = row.get(column);
			if (value != null && !String.valueOf(value).isEmpty() && value != org.json.JSONObject.NULL) {
				return String.valueOf(value);
			}
		}
		return null;
	}

	/** The first column present among the names, as a whole number (null if none). */
	public static Integer integer(Map<String, Object> row, String... columns) {
		String value = text(row, columns);
		if (value == null) {
			return null;
		}
		try {
			return (int) Double.parseDouble(value);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** The column as a date: epoch millis or an ISO date / date-time, with or without offset. */
	public static Date date(Map<String, Object> row, String column) {
		Object value = row == null ? null : row.get(column);
		if (value == null || value == org.json.JSONObject.NULL || String.valueOf(value).isEmpty()) {
			return null;
		}
		if (value instanceof Date) {
			return (Date) value;
		}
		if (value instanceof Number) {
			return new Date(((Number) value).longValue());
		}
		String text = String.valueOf(value).trim();
		if (text.matches("-?\\d+")) {
			return new Date(Long.parseLong(text));
		}
		try {
			return Date.from(OffsetDateTime.parse(text).toInstant());
		} catch (RuntimeException e) {
			// no offset: local time
		}
		try {
			return Date.from(LocalDateTime.parse(text.replace(' ', 'T')).atZone(ZoneId.systemDefault()).toInstant());
		} catch (RuntimeException e) {
			// a date only
		}
		return Date.from(LocalDate.parse(text.substring(0, Math.min(10, text.length()))).atStartOfDay(ZoneId.systemDefault()).toInstant());
	}

	public static Map<String, Object> process(Object id) {
		return EngineStore.get().findOne("processes", "id", id);
	}

	public static Map<String, Object> task(Object id) {
		return EngineStore.get().findOne("tasks", "id", id);
	}

	public static Map<String, Object> user(Object id) {
		return EngineStore.get().findOne("users", "id", id);
	}

	/** The process class (all versions of one process) of a process row. */
	public static Integer processClass(Map<String, Object> process) {
		Integer idClass = integer(process, "idWfClass", "wfClassId", "classId", "processClassId");
		return idClass != null ? idClass : integer(process, "id");
	}

	public static String processName(Map<String, Object> process) {
		return text(process, "displayName", "wfClsDisplayName", "name");
	}

	public static String taskName(Map<String, Object> task) {
		return text(task, "displayName", "tskDisplayName", "name");
	}

	public static String userName(Object idUser) {
		Map<String, Object> user = user(idUser);
		String name = text(user, "fullName", "displayName", "name", "userName", "login");
		return name != null ? name : String.valueOf(idUser);
	}

	public static String processNameOfCase(Map<String, Object> wfCase) {
		Map<String, Object> process = process(wfCase.get("processId"));
		String name = processName(process);
		return name != null ? name : String.valueOf(wfCase.get("processId"));
	}

	/** True when the state names a case or work item that was aborted or cancelled. */
	public static boolean isAborted(Map<String, Object> row) {
		String state = String.valueOf(row.get("state")).toLowerCase();
		return state.contains("abort") || state.contains("cancel");
	}

	/** True when a case or work item is finished (closed, completed, solved or aborted). */
	public static boolean isClosed(Map<String, Object> row) {
		String state = String.valueOf(row.get("state")).toLowerCase();
		return isAborted(row) || state.contains("clos") || state.contains("complet") || state.contains("solv")
				|| state.contains("finish") || date(row, "solutionDate") != null || date(row, "completedDate") != null;
	}

	/** When a case or work item finished, or null while open. */
	public static Date endDate(Map<String, Object> row) {
		Date end = date(row, "solutionDate");
		if (end == null) {
			end = date(row, "completedDate");
		}
		if (end == null && isClosed(row)) {
			end = date(row, "modifiedDate");
		}
		return end;
	}

	public static List<Map<String, Object>> workItemsOfCase(Object idCase) {
		return EngineStore.get().find("workitems", "caseId", idCase);
	}

	/**
	 * The due date of a case: its own, else its creation plus the estimated duration (hours) of its
	 * process, else the latest due date of its work items.
	 */
	public static Date dueDate(Map<String, Object> wfCase) {
		Date due = date(wfCase, "dueDate");
		Integer hours = integer(process(wfCase.get("processId")), "estimatedDuration");
		Date created = date(wfCase, "createdDate");
		if (due == null && hours != null && created != null) {
			due = new Date(created.getTime() + hours * 60L * 60 * 1000);
		}
		if (due == null) {
			for (Map<String, Object> item : workItemsOfCase(wfCase.get("id"))) {
				Date itemDue = date(item, "dueDate");
				if (itemDue != null && (due == null || itemDue.after(due))) {
					due = itemDue;
				}
			}
		}
		return due;
	}

	/**
	 * On time, at risk or overdue: an open one is overdue past its due date and at risk in the last
	 * fifth of its allotted time (at most one day); a closed one is overdue when it ended after it.
	 */
	public static CaseStatus status(Date created, Date due, Date end) {
		if (due == null) {
			return CaseStatus.ONTIME;
		}
		Date now = end != null ? end : new Date();
		if (now.after(due)) {
			return CaseStatus.OVERDUE;
		}
		if (end == null) {
			long allotted = created != null ? due.getTime() - created.getTime() : (long) DAY;
			long margin = Math.min((long) DAY, allotted / 5);
			if (due.getTime() - now.getTime() <= margin) {
				return CaseStatus.ONRISK;
			}
		}
		return CaseStatus.ONTIME;
	}

	public static CaseStatus caseStatus(Map<String, Object> wfCase) {
		return status(date(wfCase, "createdDate"), dueDate(wfCase), endDate(wfCase));
	}

	public static CaseStatus workItemStatus(Map<String, Object> item) {
		return status(date(item, "createdDate"), date(item, "dueDate"), endDate(item));
	}

	/** Whole days past the due date (at least 1 when overdue), 0 when not overdue. */
	public static int daysOverdue(Date due, Date end) {
		Date now = end != null ? end : new Date();
		if (due == null || !now.after(due)) {
			return 0;
		}
		return (int) ((now.getTime() - due.getTime()) / DAY) + 1;
	}

	/** Days between two dates. */
	public static double days(Date from, Date to) {
		return (to.getTime() - from.getTime()) / DAY;
	}

	/** The cases of the process (or process class) asked for, created in the period, kept by the dimension filters. */
	public static List<Map<String, Object>> cases(ParameterTO params, boolean useDates) {
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> wfCase : table("cases")) {
			if (params.getIdWorkFlow() != null && params.getIdWorkFlow() > 0
					&& !String.valueOf(params.getIdWorkFlow()).equals(text(wfCase, "processId"))) {
				continue;
			}
			if (params.getIdWFClass() != null && params.getIdWFClass() > 0
					&& !params.getIdWFClass().equals(processClass(process(wfCase.get("processId"))))) {
				continue;
			}
			Date created = date(wfCase, "createdDate");
			if (useDates && created != null && params.getDateFrom() != null && created.before(params.getDateFrom())) {
				continue;
			}
			if (useDates && created != null && params.getDateTo() != null && !created.before(params.getDateTo())) {
				continue;
			}
			if (!keptByFilters(wfCase, params.getUserFilters(), "caseColumn")) {
				continue;
			}
			found.add(wfCase);
		}
		return found;
	}

	/** The work items of the cases given (and of the task asked for), kept by the dimension filters. */
	public static List<Map<String, Object>> workItems(List<Map<String, Object>> cases, ParameterTO params) {
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> wfCase : cases) {
			for (Map<String, Object> item : workItemsOfCase(wfCase.get("id"))) {
				if (params.getIdTask() != null && params.getIdTask() > 0
						&& !String.valueOf(params.getIdTask()).equals(text(item, "taskId"))) {
					continue;
				}
				if (keptByFilters(item, params.getUserFilters(), "workitemColumn")) {
					found.add(item);
				}
			}
		}
		return found;
	}

	/**
	 * Keeps a case or work item when, for each dimension filter, its member is among the values:
	 * read from the column the dimension names for cases or work items, else along the dimension's
	 * entity path from the process data of the case. Filters that do not apply to it are passed; one on a
	 * dimension of the case's own process keeps only a case whose value is a chosen member (none is "NULL").
	 */
	private static boolean keptByFilters(Map<String, Object> row, List<UserFilterTO> filters, String kind) {
		if (filters == null) {
			return true;
		}
		for (UserFilterTO filter : filters) {
			Map<String, Object> dimension = EngineStore.get().findOne("dimensions", "id", filter.getIdDimension());
			if (dimension == null || filter.getValues() == null || filter.getValues().isEmpty()) {
				continue;
			}
			String column = text(dimension, kind);
			String[] value;
			if (column != null) {
				value = row.containsKey(column) ? new String[] { text(row, column) } : null;
			} else {
				Map<String, Object> wfCase = row.containsKey("caseId") ? EngineStore.get().findOne("cases", "id", row.get("caseId")) : row;
				value = pathValue(wfCase, text(dimension, "srcEntityPath"));
				Integer idClass = integer(dimension, "idWfClass");
				if (value == null && idClass != null && wfCase != null && idClass.equals(processClass(process(wfCase.get("processId"))))) {
					value = new String[] { null };
				}
			}
			if (value != null && !filter.getValues().contains(value[0] == null ? "NULL" : value[0])) {
				return false;
			}
		}
		return true;
	}

	/**
	 * The member of a case on an entity path (see pathEntity), read from the case's process data
	 * ("data": {entity: {attribute: value}}) and the rows of the related entities; a boolean is
	 * "1" or "0". Null when the case holds no data of the path's entity.
	 */
	@SuppressWarnings("unchecked")
	public static String[] pathValue(Map<String, Object> wfCase, String path) {
		Object data = wfCase != null && path != null ? wfCase.get("data") : null;
		String[] tokens = path != null ? path.split("\\.") : new String[0];
		Object values = data instanceof Map ? ((Map<String, Object>) data).get(tokens[0]) : null;
		if (!(values instanceof Map)) {
			return null;
		}
		Map<String, Object> entity;
		int i = 1;
		for (; i + 2 < tokens.length; i += 3) {
			Object id = ((Map<String, Object>) values).get(tokens[i]);
			if (i + 3 >= tokens.length || id == null) {
				return new String[] { id == null ? null : String.valueOf(id) };
			}
			entity = entity(tokens[i + 1]);
			String table = text(entity, "table");
			values = entity == null ? null : EngineStore.get().findOne(table != null ? table : "entity_" + entity.get("name"), "id", id);
			if (values == null) {
				return new String[] { null };
			}
		}
		Object value = i < tokens.length ? ((Map<String, Object>) values).get(tokens[i]) : null;
		if (value instanceof Boolean) {
			return new String[] { (Boolean) value ? "1" : "0" };
		}
		return new String[] { value == null ? null : String.valueOf(value) };
	}

	/** A row of the "dimensions" table as a dimension. */
	public static DimensionTO dimension(Map<String, Object> row) {
		DimensionTO dimension = new DimensionTO();
		dimension.setId(integer(row, "id"));
		dimension.setIdUser(integer(row, "idUser"));
		dimension.setDimName(text(row, "dimName"));
		dimension.setDimDisplayName(text(row, "dimDisplayName"));
		dimension.setDimDescription(text(row, "dimDescription"));
		dimension.setIdWfclass(integer(row, "idWfClass"));
		dimension.setSrcEntityPath(text(row, "srcEntityPath"));
		dimension.setDisplayEntityPath(text(row, "displayEntityPath"));
		String type = text(row, "dimensionType");
		dimension.setDimensionType(type != null ? DimensionType.valueOf(type) : DimensionType.USER_DEFINED);
		dimension.setAdministrable(Boolean.parseBoolean(text(row, "administrable")));
		dimension.setUserDefined(dimension.getDimensionType() == DimensionType.USER_DEFINED);
		dimension.setValid(!"false".equals(text(row, "valid")));
		if (dimension.getIdWfclass() != null) {
			for (Map<String, Object> process : table("processes")) {
				if (dimension.getIdWfclass().equals(processClass(process))) {
					dimension.setProcessName(processName(process));
				}
			}
		}
		return dimension;
	}

	/** A row of the "phases" (stopwatches) or "counters" table as a sensor. */
	public static SensorTO sensor(Map<String, Object> row, SensorType type) {
		SensorTO sensor = new SensorTO();
		sensor.setSensorType(type);
		sensor.setId(integer(row, "id"));
		sensor.setIdUser(integer(row, "idUser"));
		sensor.setIdWorkflow(integer(row, "idWorkflow"));
		sensor.setCphName(text(row, "cphName"));
		sensor.setCphDisplayName(text(row, "cphDisplayName"));
		sensor.setCphDescription(text(row, "cphDescription"));
		sensor.setIdTaskFrom(integer(row, "idTaskFrom"));
		sensor.setIdTaskTo(integer(row, "idTaskTo"));
		sensor.setIdTask(integer(row, "idTask"));
		sensor.setSla(integer(row, "sla"));
		sensor.setProcessName(processName(process(row.get("idWorkflow"))));
		sensor.setTaskFromName(taskName(task(row.get("idTaskFrom"))));
		sensor.setTaskToName(taskName(task(row.get("idTaskTo"))));
		return sensor;
	}

	/** A sensor as a row of its table. */
	public static Map<String, Object> sensorRow(SensorTO sensor) {
		Map<String, Object> row = new HashMap<String, Object>();
		row.put("id", sensor.getId());
		row.put("idUser", sensor.getIdUser());
		row.put("idWorkflow", sensor.getIdWorkflow());
		row.put("cphName", sensor.getCphName());
		row.put("cphDisplayName", sensor.getCphDisplayName());
		row.put("cphDescription", sensor.getCphDescription());
		if (sensor.getSensorType() == SensorType.STOPWATCH) {
			row.put("idTaskFrom", sensor.getIdTaskFrom());
			row.put("idTaskTo", sensor.getIdTaskTo());
			row.put("sla", sensor.getSla());
		} else {
			row.put("idTask", sensor.getIdTask());
		}
		return row;
	}

	/** The row of the "entities" metadata table with the given id or name, or null. */
	public static Map<String, Object> entity(Object idOrName) {
		for (Map<String, Object> row : table("entities")) {
			if (idOrName != null && (String.valueOf(idOrName).equals(text(row, "id")) || String.valueOf(idOrName).equals(row.get("name")))) {
				return row;
			}
		}
		return null;
	}

	/** The attribute definitions of an entity row. */
	@SuppressWarnings("unchecked")
	public static List<Map<String, Object>> attributes(Map<String, Object> entity) {
		Object attributes = entity.get("attributes");
		return attributes instanceof List ? (List<Map<String, Object>>) attributes : new ArrayList<Map<String, Object>>();
	}

	/** The entity an attribute of the entity points to, or null. */
	public static Map<String, Object> related(Map<String, Object> entity, String attribute) {
		if (entity == null) {
			return null;
		}
		for (Map<String, Object> definition : attributes(entity)) {
			if (attribute.equals(definition.get("name"))) {
				return entity(definition.get("relatedEntity"));
			}
		}
		return null;
	}

	/** True when the attribute of the entity is a boolean. */
	public static boolean isBoolean(Map<String, Object> entity, String attribute) {
		for (Map<String, Object> definition : attributes(entity)) {
			if (attribute.equals(definition.get("name"))) {
				return String.valueOf(DataType.BOOLEAN.getValue()).equals(text(definition, "dataType"));
			}
		}
		return false;
	}

	/**
	 * The entity an entity path leads to, or null when it ends on an attribute. A path is the
	 * entity name followed by a step (relation attribute, related entity, its key) per relation
	 * taken, then the attribute for an attribute path: "Customer.idCountry.Country.id".
	 */
	public static Map<String, Object> pathEntity(String path) {
		if (path == null) {
			return null;
		}
		String[] tokens = path.split("\\.");
		if ((tokens.length - 1) % 3 != 0) {
			return null;
		}
		return entity(tokens.length == 1 ? tokens[0] : tokens[tokens.length - 2]);
	}
}
