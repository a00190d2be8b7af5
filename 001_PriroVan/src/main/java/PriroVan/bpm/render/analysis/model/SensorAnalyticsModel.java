/*
 * Serializes the current user's sensor model into a JSON string for the view. getHidSensorModel
 * gets the user id and asks the report metadata facade for that user's workflows. It then emits
 * one object per workflow with id, name and two arrays, counters and stopwatches, built from the
 * workflow's SensorTO lists. The result is stored in hidSensorModel and returned, so every get
 * rebuilds it from the facade.
 */
package PriroVan.bpm.render.analysis.model;

import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.analysis.da.ReportMetadataFacade;
import PriroVan.analysis.model.vo.SensorTO;
import PriroVan.analysis.model.vo.WorkflowVO;
import PriroVan.bpm.baas.AuthenticationManager;
import PriroVan.bpm.render.analysis.view.AnalysisServiceLocator;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * BackingBean con el modelo de sensores en formato JSON.
 *
 */
public class SensorAnalyticsModel {

	private static final Logger log = LoggerFactory.getLogger(SensorAnalyticsModel.class);
	/**
	 * Holds the last serialized model; any value passed to the setter is replaced on the next
	 * getter call.
	 */
	private String hidSensorModel;

	public SensorAnalyticsModel() {}

	public String getHidSensorModel() {
		log.logParameters("getHidSensorModel");
		
		ReportMetadataFacade facade = AnalysisServiceLocator.getInstance().
				getReportMetadataFacade(); //metadata facade
		
		//get current user info
		AuthenticationManager authManager = new AuthenticationManager();
		// The sensor model is scoped to the logged-in user's id.
		int idUser = authManager.getCurrentUserInfo().getId();
		
		//find sensors
		List<WorkflowVO> sensorModel = facade.findSensorModel(idUser);
		
		//WORKFLOWS
		JSONArray arrSensorModel = new JSONArray();
		JSONObject oProc = null;
		// Any JSONException from a put is rethrown as the unchecked PriroVanRuntimeException.
		try {
			//SENSORS
			for (WorkflowVO wVO : sensorModel) {
				oProc = new JSONObject();
				JSONArray sensorList = new JSONArray();
				JSONObject sensor = null;
				oProc.put("id",wVO.getId());
				oProc.put("name",wVO.getName());
				//counters
				if (wVO.getCounters()!= null && !wVO.getCounters().isEmpty()){
					sensorList = new JSONArray();
					for (SensorTO counter : wVO.getCounters()) {
						sensor = new JSONObject();
						sensor.put("id", counter.getId());
						sensor.put("name", counter.getCphName());
						sensor.put("displayName", counter.getCphDisplayName());
						sensor.put("description", counter.getCphDescription());
						sensor.put("idTask", counter.getIdTask());
						sensorList.put(sensor);
					}
				}//if counters
				// The key is written even when the workflow has no counters, as an empty array.
				oProc.put("counters", sensorList);
				// A fresh array keeps stopwatch entries out of the counters array just stored.
				sensorList = new JSONArray();
				//stopwatches
				if (wVO.getStopwatches() != null && !wVO.getStopwatches().isEmpty()) {
					String displayName = null;
					for (SensorTO stopwatch : wVO.getStopwatches()) {
						sensor = new JSONObject();
						sensor.put("id", stopwatch.getId());
						sensor.put("name", stopwatch.getCphName());
						displayName = stopwatch.getCphDisplayName();
						// A null or blank display name, e.g. "  ", falls back to cphName; counters
						// get no such fallback.
						sensor.put("displayName", (displayName != null && !displayName.trim().isEmpty()?displayName:stopwatch.getCphName()));
						sensor.put("description", stopwatch.getCphDescription());
						sensor.put("idTaskFrom", stopwatch.getIdTaskFrom());
						sensor.put("idTaskTo", stopwatch.getIdTaskTo());
						sensor.put("SLA", stopwatch.getSla());
						sensorList.put(sensor);
					}
				}//if stopwatches
				oProc.put("stopwatches", sensorList);
				
				arrSensorModel.put(oProc);
				
			}//for - workflows
		} catch (JSONException ex) {
			throw new PriroVanRuntimeException(ex);
		}
		hidSensorModel = arrSensorModel.toString();
		return hidSensorModel;
	}

	/* setters & getters */
	public void setHidSensorModel(String hidSensorModel) {
		this.hidSensorModel = hidSensorModel;
	}
}
