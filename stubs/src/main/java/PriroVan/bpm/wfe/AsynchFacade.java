/*
 * Stand-in for the workflow engine's asynchronous tasks EJB (PriroVan.bpm.wfe.AsynchFacade). Tasks marked
 * asynch in the store run when the case reaches them, so an open asynch work item is still processing.
 */
package PriroVan.bpm.wfe;

import PriroVan.WFES.WFEngine;

import java.util.Locale;
import java.util.Map;

public class AsynchFacade {

	/** Whether the case has asynchronous work items still running. */
	public AsynchTaskInfo containsAsynchActivities(int idCase, Locale locale) {
		if (WFEngine.caseRow(idCase) == null) {
			throw new IllegalArgumentException("The case " + idCase + " does not exist");
		}
		for (Map<String, Object> wi : WFEngine.workItemsOf(idCase, true)) {
			if (Boolean.TRUE.equals(WFEngine.task(WFEngine.toInt(wi.get("taskId"))).get("asynch"))) {
				return new AsynchTaskInfo(AsynchTaskInfo.State.PROCESSING);
			}
		}
		return new AsynchTaskInfo(AsynchTaskInfo.State.SUCCESS);
	}
}
