/*
 * Stand-in for the BAM analytics engine's metadata EJB (PriroVan.analysis.da.ReportMetadataFacade):
 * the processes and process classes that can be analysed (store table "processes"), the period the
 * case data covers, the dimensions of a report set with their members ("dimensions" table; members
 * read from the table a dimension names, or the values found in the cases) and the users' sensors.
 */
package PriroVan.analysis.da;

import PriroVan.StandIn.EngineStore;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.DA.entities.Wfclass;
import PriroVan.WFES.DA.entities.Workflow;
import PriroVan.analysis.da.query.vo.Member;
import PriroVan.analysis.defs.ProcessType;
import PriroVan.analysis.defs.ReportSetType;
import PriroVan.analysis.defs.SensorType;
import PriroVan.analysis.model.vo.DimensionTO;
import PriroVan.analysis.model.vo.WorkflowVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class ReportMetadataFacade {

	private static Logger log = LoggerFactory.getLogger(ReportMetadataFacade.class);

	public Workflow getWorkflowById(Integer idWorkflow) {
		Map<String, Object> row = AnalyticsStore.process(idWorkflow);
		return row == null ? null : new Workflow(row);
	}

	public Wfclass getWfClassById(Integer idWfClass) {
		for (Map<String, Object> row : AnalyticsStore.table("processes")) {
			if (idWfClass != null && idWfClass.equals(AnalyticsStore.processClass(row))) {
				return new Wfclass(row);
			}
		}
		return null;
	}

	/** The process of a case. */
	public int getIdWorkflowByIdCase(int idCase) {
		Map<String, Object> wfCase = EngineStore.get().findOne("cases", "id", idCase);
		Integer idWorkflow = AnalyticsStore.integer(wfCase, "processId");
		return idWorkflow != null ? idWorkflow : -1;
	}

	public List<Workflow> getWorkflows() {
		return workflows(false, null);
	}

	public List<Workflow> getActiveWorkflows() {
		return workflows(true, null);
	}

	public List<Workflow> getWorkflowsByProcessType(int processType) {
		return workflows(false, processType);
	}

	public List<Workflow> getActiveWorkflowsByProcessType(int processType) {
		return workflows(true, processType);
	}

	public List<Wfclass> getWfClasses() {
		return wfClasses(getWorkflows());
	}

	public List<Wfclass> getActiveWfClasses() {
		return wfClasses(getActiveWorkflows());
	}

	public List<Wfclass> getActiveWfClassByProcessType(int processType) {
		return wfClasses(getActiveWorkflowsByProcessType(processType));
	}

	/** The first and the last creation date of the cases (today for both when there are none). */
	public Date[] getDateRange() {
		Date first = null;
		Date last = null;
		for (Map<String, Object> wfCase : AnalyticsStore.table("cases")) {
			Date created = AnalyticsStore.date(wfCase, "createdDate");
			if (created != null && (first == null || created.before(first))) {
				first = created;
			}
			if (created != null && (last == null || created.after(last))) {
				last = created;
			}
		}
		Date now = new Date();
		return new Date[] { first != null ? first : now, last != null ? last : now };
	}

	/** The system dimensions and the user's dimensions on the process class of the report. */
	public List<DimensionTO> getDimensions(ReportSetType type, Integer idWfClass, Integer idWorkflow, int idUser) {
		log.logParameters("getDimensions", type, idWfClass, idWorkflow, idUser);
		Integer idClass = idWfClass;
		if (idClass == null && idWorkflow != null) {
			idClass = AnalyticsStore.processClass(AnalyticsStore.process(idWorkflow));
		}
		List<DimensionTO> dimensions = new ArrayList<DimensionTO>();
		for (Map<String, Object> row : AnalyticsStore.table("dimensions")) {
			DimensionTO dimension = AnalyticsStore.dimension(row);
			if (!dimension.isAdministrable()
					|| (String.valueOf(idUser).equals(AnalyticsStore.text(row, "idUser"))
							&& (idClass == null || idClass.equals(dimension.getIdWfclass())))) {
				dimensions.add(dimension);
			}
		}
		return dimensions;
	}

	/** A dimension, or null; an invalid one only when asked for. */
	public DimensionTO getDimension(int idDimension, boolean isAdministrable, boolean includeInvalid) {
		Map<String, Object> row = EngineStore.get().findOne("dimensions", "id", idDimension);
		DimensionTO dimension = row == null ? null : AnalyticsStore.dimension(row);
		return dimension != null && (includeInvalid || dimension.isValid()) ? dimension : null;
	}

	/** The members of a dimension whose text contains the filter. */
	public List<Member> getDimensionMembers(int idDimension, boolean isAdministrable, int idUser, String filter) {
		List<Member> found = new ArrayList<Member>();
		for (Map.Entry<String, String> member : members(EngineStore.get().findOne("dimensions", "id", idDimension), null, idUser).entrySet()) {
			if (filter == null || member.getValue().toLowerCase().contains(filter.toLowerCase())) {
				found.add(new Member(member.getKey(), member.getValue()));
			}
		}
		return found;
	}

	/** The members of a dimension under a parent member (0 for the top level). */
	public List<Member> getDimensionMembers(int idDimension, boolean isAdministrable, int idUser, int idParent) {
		List<Member> found = new ArrayList<Member>();
		for (Map.Entry<String, String> member : members(EngineStore.get().findOne("dimensions", "id", idDimension), idParent, idUser).entrySet()) {
			found.add(new Member(member.getKey(), member.getValue()));
		}
		return found;
	}

	/** The member of the dimension on the entity path with the given key. */
	public Member getDimensionMemberById(String srcEntityPath, int id) {
		for (Map<String, Object> row : EngineStore.get().find("dimensions", "srcEntityPath", srcEntityPath)) {
			String text = members(row, null, null).get(String.valueOf(id));
			if (text != null) {
				return new Member(String.valueOf(id), text);
			}
		}
		return new Member(String.valueOf(id), String.valueOf(id));
	}

	/** The processes with the user's counters and stopwatches. */
	public List<WorkflowVO> findSensorModel(int idUser) {
		Map<Integer, WorkflowVO> model = new LinkedHashMap<Integer, WorkflowVO>();
		for (Map<String, Object> row : EngineStore.get().find("counters", "idUser", idUser)) {
			workflowVO(model, row).getCounters().add(AnalyticsStore.sensor(row, SensorType.COUNTER));
		}
		for (Map<String, Object> row : EngineStore.get().find("phases", "idUser", idUser)) {
			workflowVO(model, row).getStopwatches().add(AnalyticsStore.sensor(row, SensorType.STOPWATCH));
		}
		return new ArrayList<WorkflowVO>(model.values());
	}

	private static WorkflowVO workflowVO(Map<Integer, WorkflowVO> model, Map<String, Object> sensor) {
		Integer idWorkflow = AnalyticsStore.integer(sensor, "idWorkflow");
		WorkflowVO vo = model.get(idWorkflow);
		if (vo == null) {
			vo = new WorkflowVO(idWorkflow, AnalyticsStore.processName(AnalyticsStore.process(idWorkflow)));
			model.put(idWorkflow, vo);
		}
		return vo;
	}

	/**
	 * Members by key: the rows of the member table the dimension names (key "id", text its
	 * display column; for the team dimension only the users whose boss is the user), else the values
	 * the cases hold in the dimension's column.
	 */
	private static Map<String, String> members(Map<String, Object> dimension, Integer idParent, Integer idUser) {
		Map<String, String> members = new LinkedHashMap<String, String>();
		if (dimension == null) {
			return members;
		}
		String table = AnalyticsStore.text(dimension, "memberTable");
		String display = AnalyticsStore.text(dimension, "memberDisplay");
		Map<String, Object> entity = table == null ? AnalyticsStore.pathEntity(AnalyticsStore.text(dimension, "srcEntityPath")) : null;
		if (entity != null) {
			table = AnalyticsStore.text(entity, "table");
			table = table != null ? table : "entity_" + entity.get("name");
			display = AnalyticsStore.text(entity, "displayAttrib");
		}
		if (table != null) {
			for (Map<String, Object> row : AnalyticsStore.table(table)) {
				Integer parent = AnalyticsStore.integer(row, "parentId");
				boolean inTeam = !"TEAM".equals(AnalyticsStore.text(dimension, "dimensionType")) || idUser == null
						|| String.valueOf(idUser).equals(AnalyticsStore.text(row, "idBossUser"));
				if (inTeam && (idParent == null || (parent == null ? idParent == 0 : parent.equals(idParent)))) {
					String text = AnalyticsStore.text(row, display != null ? display : "name", "displayName", "name");
					members.put(AnalyticsStore.text(row, "id"), text != null ? text : AnalyticsStore.text(row, "id"));
				}
			}
			return members;
		}
		if (idParent != null && idParent != 0) {
			return members;
		}
		String path = AnalyticsStore.text(dimension, "srcEntityPath");
		Map<String, Object> owner = path != null && path.contains(".") ? AnalyticsStore.pathEntity(path.substring(0, path.lastIndexOf('.'))) : null;
		if (owner != null && AnalyticsStore.isBoolean(owner, path.substring(path.lastIndexOf('.') + 1))) {
			members.put("1", "True");
			members.put("0", "False");
			return members;
		}
		String column = AnalyticsStore.text(dimension, "caseColumn");
		TreeSet<String> values = new TreeSet<String>();
		for (Map<String, Object> wfCase : AnalyticsStore.table("cases")) {
			String[] value = column != null ? new String[] { AnalyticsStore.text(wfCase, column) } : AnalyticsStore.pathValue(wfCase, path);
			if (value != null && value[0] != null) {
				values.add(value[0]);
			}
		}
		for (String value : values) {
			members.put(value, value);
		}
		return members;
	}

	/** The processes, only the active ones or only main processes / sub-processes when asked. */
	private static List<Workflow> workflows(boolean activeOnly, Integer processType) {
		List<Workflow> workflows = new ArrayList<Workflow>();
		for (Map<String, Object> row : AnalyticsStore.table("processes")) {
			if (activeOnly && "false".equalsIgnoreCase(AnalyticsStore.text(row, "active"))) {
				continue;
			}
			Integer type = AnalyticsStore.integer(row, "processType");
			if (processType != null && processType != (type != null ? type : ProcessType.Process.getId())) {
				continue;
			}
			workflows.add(new Workflow(row));
		}
		return workflows;
	}

	private static List<Wfclass> wfClasses(List<Workflow> workflows) {
		Map<Integer, Wfclass> classes = new LinkedHashMap<Integer, Wfclass>();
		for (Workflow workflow : workflows) {
			classes.put(workflow.getIdWFClass().getIdWfClass(), workflow.getIdWFClass());
		}
		return new ArrayList<Wfclass>(classes.values());
	}
}
