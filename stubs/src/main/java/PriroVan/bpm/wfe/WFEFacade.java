/* Stand-in for the workflow engine's facade EJB (PriroVan.bpm.wfe.WFEFacade): opens, creates and reads cases and work items in the store. */
package PriroVan.bpm.wfe;

import PriroVan.Authentication.CCredential;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.CProcess;
import PriroVan.WFES.CWorkItem;
import PriroVan.WFES.WFEngine;
import PriroVan.bpm.baas.UserDirectory;

import java.util.Map;

public class WFEFacade {

	private static Logger log = LoggerFactory.getLogger(WFEFacade.class);

	/** The case of the given id. */
	public CProcess getCProcess(Integer idCase) {
		return CProcess.find(idCase);
	}

	/** Creates a case of the process class for the logged in user; returns it with its first work item. */
	public CProcess newCase(Integer idWfClass) {
		Map<String, Object> user = UserDirectory.current();
		Map<String, Object> row = WFEngine.createCase(idWfClass, user != null ? WFEngine.toInt(user.get("id")) : 0, null, null);
		log.info("Created case %s of process %s", row.get("id"), idWfClass);
		return new CProcess(row);
	}

	/** A work item of a case. */
	public CWorkItem getWorkItem(int idCase, int idWorkItem) {
		Map<String, Object> wi = WFEngine.workItem(idWorkItem);
		if (wi == null || WFEngine.toInt(wi.get("caseId")) != idCase) {
			throw new IllegalArgumentException("The work item " + idWorkItem + " is not in case " + idCase);
		}
		return new CWorkItem(wi);
	}

	/**
	 * Checks that a form request names an existing case and, for a work item, an open one assigned
	 * to the user (or one of the user's delegators); throws IllegalArgumentException otherwise.
	 */
	public void validateRequestInfo(int idCase, int idWorkItem, CCredential credential, Object formType) {
		Map<String, Object> caseRow = WFEngine.caseRow(idCase);
		if (caseRow == null) {
			throw new IllegalArgumentException("Invalid case. The case " + idCase + " does not exist.");
		}
		if (idWorkItem <= 0) {
			return;
		}
		Map<String, Object> wi = WFEngine.workItem(idWorkItem);
		if (wi == null || WFEngine.toInt(wi.get("caseId")) != idCase || !WFEngine.isOpen(wi)) {
			throw new IllegalArgumentException("Invalid work item. The work item " + idWorkItem + " is not open in case " + idCase + ".");
		}
		int assignee = WFEngine.toInt(wi.get("assignee"));
		if (assignee != credential.get_UserId() && !credential.get_Delegators().containsKey(assignee)) {
			throw new IllegalArgumentException("The user is not assigned to the work item " + idWorkItem + ".");
		}
	}
}
