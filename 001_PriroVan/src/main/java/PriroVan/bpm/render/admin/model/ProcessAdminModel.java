/*
 * Loads all workflows from the metadata admin facade and prepares each for display by storing a
 * JSON summary in its jsonId and copying its display name into its name. It also holds an
 * hours-per-day setting, eight unless changed through the setter.
 */
package PriroVan.bpm.render.admin.model;

import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.bpm.render.view.ViewServiceLocator;
import PriroVan.bpm.wfes.metadata.model.MDAdminFacade;
import PriroVan.bpm.wfes.metadata.vo.WorkflowVO;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class who represents the model to operate the WorkflowVO
 */
public class ProcessAdminModel {

	/**
	 * number of hours per day
	 */
	private int hoursDay = 8;

	/**
	 * Gets the workflows using the MDAdminFacade
	 * 
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public List<WorkflowVO> getWorkflows() {

		MDAdminFacade facade = ViewServiceLocator.getInstance().getMDAdminFacade();
		List<WorkflowVO> workflows = facade.getWorkflows();
		try {
			JSONObject data = null;
			// The facade's objects are changed in place and the same list is returned; a null
			// description is written as an empty string and the duration as text, e.g. 40 becomes
			// "40".
			for (WorkflowVO vo : workflows) {
				data = new JSONObject();
				data.put("id", vo.getId());
				data.put("name", vo.getDisplayName());
				data.put("description", vo.getDescription() != null ? vo.getDescription() : "");
				data.put("duration", String.valueOf(vo.getEstDuration()));
				vo.setJsonId(data.toString());
				vo.setName(vo.getDisplayName());
			}
		} catch (JSONException ex) {
			throw new PriroVanRuntimeException(ex);
		}

		return workflows;
	}

	public int getHoursDay() {
		return hoursDay;
	}

	public void setHoursDay(int hoursDay) {
		this.hoursDay = hoursDay;
	}

}
