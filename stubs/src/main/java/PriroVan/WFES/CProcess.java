/* Stand-in for the workflow engine's running process (PriroVan.WFES.CProcess): a case row of the store table "cases". */
package PriroVan.WFES;

import PriroVan.Defs.CAsynchExecutionDTO;
import PriroVan.Defs.EProcessState;

import java.util.Map;

import system.Collections.arrayList;
import system.DateTime;

public class CProcess {

	private final Map<String, Object> row;

	public CProcess(Map<String, Object> row) {
		this.row = row;
	}

	/** The case of the given id. */
	public static CProcess find(int idCase) {
		Map<String, Object> row = WFEngine.caseRow(idCase);
		if (row == null) {
			throw new IllegalArgumentException("The case " + idCase + " does not exist");
		}
		return new CProcess(row);
	}

	public int get_Id() {
		return WFEngine.toInt(row.get("id"));
	}

	public String get_RadicationNumber() {
		return WFEngine.toStr(row.get("radNumber"));
	}

	public DateTime get_CreationDate() {
		return new DateTime(WFEngine.toDate(row.get("createdDate")));
	}

	/** The solution date, or DateTime.MinValue while the case is open. */
	public DateTime get_SolutionDate() {
		return row.get("solutionDate") != null ? new DateTime(WFEngine.toDate(row.get("solutionDate"))) : DateTime.MinValue;
	}

	public boolean get_IsClosed() {
		return WFEngine.isClosedCase(row);
	}

	public EProcessState get_ProcessState() {
		String state = WFEngine.toStr(row.get("state"));
		if (WFEngine.RUNNING.equals(state)) {
			return EProcessState.Running;
		} else if (WFEngine.COMPLETED.equals(state)) {
			return EProcessState.Completed;
		} else if (WFEngine.ABORTED.equals(state)) {
			return EProcessState.Aborted;
		}
		return EProcessState.Suspended;
	}

	public String get_AbortReason() {
		return WFEngine.toStr(row.get("abortReason"));
	}

	public CProcessDefinition get_ProcessDefinition() {
		return new CProcessDefinition(WFEngine.process(WFEngine.toInt(row.get("processId"))));
	}

	public int get_ParentProcessId() {
		return WFEngine.toInt(row.get("parentCaseId"));
	}

	/** The parent case of a sub-process, or null. */
	public CProcess getParentProcess() {
		return row.get("parentCaseId") != null ? find(get_ParentProcessId()) : null;
	}

	public Integer getIdCaseAccess() {
		return WFEngine.toInteger(row.get("caseAccessId"));
	}

	/** The case's asynchronous execution in progress; tasks run synchronously here, so none. */
	public CAsynchExecutionDTO getCurrentAsynchExecution() {
		return null;
	}

	/** The open work items of the case (CWorkItem). */
	public arrayList get_CurrentWorkItems() {
		arrayList items = new arrayList();
		for (Map<String, Object> wi : WFEngine.workItemsOf(get_Id(), true)) {
			items.Add(new CWorkItem(wi));
		}
		return items;
	}
}
