/* Stand-in for the workflow engine's process definition (PriroVan.WFES.CProcessDefinition): a row of the store table "processes". */
package PriroVan.WFES;

import PriroVan.CaseAccess.CaseAccessType;
import PriroVan.Defs.WFES.CWorkflowClassVO;

import java.util.Map;

public class CProcessDefinition {

	/** The form renderer a process's forms are made for. */
	public enum FormsRenderVersion {
		HTML(1), JQUERY(2);

		private final int internalValue;

		FormsRenderVersion(int internalValue) {
			this.internalValue = internalValue;
		}

		public int getInternalValue() {
			return internalValue;
		}
	}

	private final Map<String, Object> row;

	public CProcessDefinition(Map<String, Object> row) {
		this.row = row;
	}

	public int get_Id() {
		return WFEngine.toInt(row.get("id"));
	}

	public String get_Name() {
		return WFEngine.toStr(row.get("name"));
	}

	public String get_DisplayName() {
		return WFEngine.toStr(row.get("displayName"));
	}

	public String get_Description() {
		return WFEngine.toStr(row.get("description"));
	}

	public String get_HelpText() {
		return WFEngine.toStr(row.get("helpText"));
	}

	public String get_HelpURL() {
		return WFEngine.toStr(row.get("helpUrl"));
	}

	/** The id of the process's summary form, or null. */
	public Object get_SummaryForm() {
		return row.get("summaryForm");
	}

	/** The id of the process's global form, or null. */
	public Object get_GlobalForm() {
		return row.get("globalForm");
	}

	public FormsRenderVersion getFormsRenderVersion() {
		return row.get("formsRenderVersion") != null ? FormsRenderVersion.valueOf(row.get("formsRenderVersion").toString()) : FormsRenderVersion.JQUERY;
	}

	public CaseAccessType getCaseAccessType() {
		return row.get("caseAccess") != null ? CaseAccessType.valueOf(row.get("caseAccess").toString()) : CaseAccessType.PUBLIC;
	}

	public CWorkflowClassVO get_WorkflowClassVO() {
		return new CWorkflowClassVO(get_Id(), get_Name(), get_DisplayName());
	}
}
