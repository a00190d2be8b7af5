/*
 * Builds, for the logged-in user, a panel of phase cells grouped by process name. Each cell
 * carries the phase's id, its name and a JSON string with the data the client needs to draw it.
 * The panel is one field reused across calls and is filled again from the facade each time the
 * getter runs.
 */
package PriroVan.bpm.render.analysis.model;

import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.analysis.model.CustomPhaseAdminFacade;
import PriroVan.analysis.model.vo.SensorTO;
import PriroVan.bpm.baas.AuthenticationManager;
import PriroVan.bpm.render.analysis.view.AnalysisServiceLocator;
import PriroVan.bpm.render.myfaces.view.ui.UIHtmlPriroVanPhaseCell;

import java.util.List;

import org.apache.myfaces.component.html.ext.HtmlPanelGroup;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Model for handling the list of phases
 */
@Deprecated
public class PhaseListModel {

	private final static Logger log = LoggerFactory
			.getLogger(PhaseListModel.class);
	private HtmlPanelGroup tblPhases = new HtmlPanelGroup();

	public HtmlPanelGroup getTblPhases() {
		// The list is rebuilt on every read, so each read queries the facade again.
		loadPhasesList();
		return tblPhases;
	}

	private void loadPhasesList() {
		log.logParameters("loadPhasesList");
		// Clearing first keeps repeated reads from piling duplicate cells into the reused panel.
		tblPhases.getChildren().clear();
		// Get current user and his respective phases
		AuthenticationManager authManager = new AuthenticationManager();
		int idUser = authManager.getCurrentUserInfo().getId();

		CustomPhaseAdminFacade facade = AnalysisServiceLocator.getInstance()
				.getCustomPhaseAdminFacade();

		List<SensorTO> phaseList = facade.findByIdUser(idUser);

		String processName = "";
		UIHtmlPriroVanPhaseCell phaseListUI = null;
		for (SensorTO phase : phaseList) {
			phaseListUI = new UIHtmlPriroVanPhaseCell();

			// Process Name
			if (!processName.equals(phase.getProcessName())) {
				processName = phase.getProcessName();
				phaseListUI.getAttributes().put("processName", processName);
				tblPhases.getChildren().add(phaseListUI);
				// A fresh cell is needed because the header cell has already been added to the
				// panel.
				phaseListUI = new UIHtmlPriroVanPhaseCell();
			}

			// User Phases
			phaseListUI.getAttributes().put("idPhase",
					String.valueOf(phase.getId()));
			phaseListUI.getAttributes().put("phaseName", phase.getCphName());
			phaseListUI.getAttributes().put("jsonValue",
					getJSONPhaseTOValue(phase));
			tblPhases.getChildren().add(phaseListUI);
		}
	}

	/**
	 * Builds a JSON string with all information of the phase needed to paint
	 * it on client side
	 */
	private String getJSONPhaseTOValue(SensorTO phaseTO) {
		JSONObject jsData = new JSONObject();
		try {
			jsData.put("IdCustomPhase", phaseTO.getId());
			jsData.put("IdUser", phaseTO.getIdUser());
			jsData.put("Name", phaseTO.getCphName());
			// In the text fields, double quotes become single quotes and null becomes "". Name is
			// stored exactly as returned.
			jsData.put("Description", phaseTO.getCphDescription() != null ? phaseTO.getCphDescription().replace("\"", "'"): "");
			jsData.put("IdTaskFrom", phaseTO.getIdTaskFrom());
			jsData.put("IdTaskTo", phaseTO.getIdTaskTo());
			jsData.put("TaskFromName", phaseTO.getTaskFromName() != null ? phaseTO.getTaskFromName().replace("\"", "'") : "");
			jsData.put("TaskToName", phaseTO.getTaskToName() != null ? phaseTO.getTaskToName().replace("\"", "'"): "");
			jsData.put("WorkflowId", phaseTO.getIdWorkflow());
			jsData.put("ProcessName", phaseTO.getProcessName() != null ? phaseTO.getProcessName().replace("\"", "'") : "");
		} catch (JSONException ex) {
			// Only the message is carried over; the JSONException itself is not passed on as the
			// cause.
			throw new PriroVanRuntimeException(ex.getMessage());
		}

		return jsData.toString();
	}
}
