/* Stand-in for the workflow engine's process manager (PriroVan.WFES.CProcessManager). */
package PriroVan.WFES;

import java.util.Map;

public class CProcessManager {

	/** Whether the case exists and is still open. */
	public static boolean isCaseOpen(int idCase) {
		Map<String, Object> row = WFEngine.caseRow(idCase);
		return row != null && !WFEngine.isClosedCase(row);
	}
}
