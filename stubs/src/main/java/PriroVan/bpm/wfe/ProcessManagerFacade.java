/* Stand-in for the workflow engine's process manager EJB (PriroVan.bpm.wfe.ProcessManagerFacade). */
package PriroVan.bpm.wfe;

import PriroVan.Organization.CUser;
import PriroVan.WFES.CProcess;
import PriroVan.WFES.WFEngine;
import PriroVan.bpm.baas.UserDirectory;

import java.util.Map;

import system.Collections.arrayList;

public class ProcessManagerFacade {

	/** The user who created the case, or null. */
	public CUser getCreator(CProcess process) {
		Map<String, Object> user = UserDirectory.findUser(WFEngine.toInt(WFEngine.caseRow(process.get_Id()).get("creator")));
		return user != null ? new CUser(user) : null;
	}

	/** The parent case of a sub-process, or null. */
	public CProcess getParentProcess(CProcess process) {
		return process.getParentProcess();
	}

	/** The open work items of the case (CWorkItem). */
	public arrayList getCurrentWorkItems(CProcess process) {
		return process.get_CurrentWorkItems();
	}
}
