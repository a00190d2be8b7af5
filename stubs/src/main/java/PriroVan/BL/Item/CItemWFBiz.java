/* Stand-in for the engine's work item business layer (PriroVan.BL.Item.CItemWFBiz): task and process class look-ups over the workflow stand-in. */
package PriroVan.BL.Item;

import PriroVan.WFES.CTask;
import PriroVan.WFES.DA.entities.Workflow;

public class CItemWFBiz {

	/** The task definition of the id. */
	public CTask GetTaskInfo(int idTask) {
		return new CTask(idTask);
	}

	/** The process class (wfClass) id of a process version (workflow) id. */
	public int GetWFClass(int idWorkflow) {
		return Workflow.find(idWorkflow).getIdWFClass().getIdWfClass();
	}
}
