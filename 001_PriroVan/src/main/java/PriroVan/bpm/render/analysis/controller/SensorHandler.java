package PriroVan.bpm.render.analysis.controller;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.analysis.defs.SensorType;
import PriroVan.analysis.model.AnalysisException;
import PriroVan.analysis.model.vo.SensorTO;
import PriroVan.bpm.render.analysis.model.SensorModel;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorHandler extends AbstractHandler {

	private static final Logger log = LoggerFactory.getLogger(SensorHandler.class);

	@Override
	public void processRequest(HttpServletRequest request, HttpServletResponse response) {
		PrintWriter out = null;
		// Declared outside the try so the finally block can serialize whatever was built, even
		// when a later step throws.
		JSONObject jsData = new JSONObject();
		String result = "";
		try {
			SensorModel model = new SensorModel();
			String op = request.getParameter("op");
			SensorTO to = getUserQueryParameters(request);
			if (op.equals("delete")) {
				model.removeSensor(to);
			} else {
				// A present id means an existing sensor to edit. Without one the model saves a new
				// record, and its returned TO replaces ours, so the reply is built from the
				// model's object.
				if (to.getId() != null)
					model.editSensor(to);
				else
					to = model.saveSensor(to);
				JSONObject jsSensor = new JSONObject();
				jsSensor.put("id", to.getId());
				jsSensor.put("name", to.getCphName());
				jsSensor.put("displayName", to.getCphDisplayName());
				// Double quotes become single quotes, so say "hi" is sent as say 'hi'; a null
				// description is sent as an empty string.
				jsSensor.put("description", to.getCphDescription() != null ? to.getCphDescription().replace("\"", "'") : "");
				// Stopwatches report SLA and the from/to task pair, counters a single task;
				// nodeType tells the client which kind it got.
				if (to.getSensorType().equals(SensorType.STOPWATCH)) {
					jsSensor.put("SLA", to.getSla());
					jsSensor.put("idTaskFrom", to.getIdTaskFrom());
					jsSensor.put("idTaskTo", to.getIdTaskTo());
					jsSensor.put("nodeType", "stopwatch");
				} else {
					jsSensor.put("idTask", to.getIdTask());
					jsSensor.put("nodeType", "counter");
				}
				jsData.put("sensor", jsSensor);
			}
		} catch (AnalysisException e) {
			// A fresh object makes sure the reply holds only the ERROR entry and nothing built
			// before the failure.
			jsData = new JSONObject();
			String sMsg = e.getMessage();
			try {
				jsData.put("ERROR", sMsg);
			} catch (JSONException ex) {
				throw new RuntimeException(ex.getMessage());
			}
		} catch (JSONException e1) {
			// The finally block still writes the current jsData before this exception leaves the
			// method.
			throw new RuntimeException(e1.getMessage());
		} finally {
			try {
				result = jsData.toString();
				out = response.getWriter();
				out.print(result);
				out.close();
			} catch (IOException ex) {
				throw new RuntimeException(ex.getMessage());
			}
		}
	}

	private SensorTO getUserQueryParameters(HttpServletRequest request) {
		SensorTO sensorTO = new SensorTO();

		if (request.getParameter("idWorkflow") != null && !request.getParameter("idWorkflow").isEmpty()
			&& !request.getParameter("idWorkflow").equals("-1"))
			sensorTO.setIdWorkflow(Integer.parseInt(request.getParameter("idWorkflow")));

		// An absent id or "-1" leaves id null, which processRequest treats as a new sensor to
		// save.
		if (request.getParameter("id") != null && !request.getParameter("id").isEmpty()
			&& !request.getParameter("id").equals("-1"))
			sensorTO.setId(Integer.parseInt(request.getParameter("id")));

		if (request.getParameter("idTaskFrom") != null && !request.getParameter("idTaskFrom").isEmpty()
			&& !request.getParameter("idTaskFrom").equals("-1"))
			sensorTO.setIdTaskFrom(Integer.parseInt(request.getParameter("idTaskFrom")));

		if (request.getParameter("idTaskTo") != null && !request.getParameter("idTaskTo").isEmpty()
			&& !request.getParameter("idTaskTo").equals("-1"))
			sensorTO.setIdTaskTo(Integer.parseInt(request.getParameter("idTaskTo")));

		if (request.getParameter("idTask") != null && !request.getParameter("idTask").isEmpty()
			&& !request.getParameter("idTask").equals("-1"))
			sensorTO.setIdTask(Integer.parseInt(request.getParameter("idTask")));

		if (request.getParameter("name") != null && !request.getParameter("name").isEmpty())
			sensorTO.setCphName(request.getParameter("name"));

		if (request.getParameter("displayName") != null && !request.getParameter("displayName").isEmpty())
			sensorTO.setCphDisplayName(request.getParameter("displayName"));

		// Absent descriptions are stored as a single space, not left null.
		if (request.getParameter("description") != null && !request.getParameter("description").isEmpty())
			sensorTO.setCphDescription(request.getParameter("description"));
		else sensorTO.setCphDescription(" ");

		if (request.getParameter("SLA") != null && !request.getParameter("SLA").isEmpty()
			&& !request.getParameter("SLA").equals("-1"))
			sensorTO.setSla(Integer.parseInt(request.getParameter("SLA")));

		// The else belongs to the inner if. Any non-empty value other than "stopwatch" selects
		// COUNTER, and an absent or empty nodeType leaves the type unset.
		if (request.getParameter("nodeType") != null && !request.getParameter("nodeType").isEmpty())
			if (request.getParameter("nodeType").equals("stopwatch"))
				sensorTO.setSensorType(SensorType.STOPWATCH);
			else
				sensorTO.setSensorType(SensorType.COUNTER);
		
		log.logReturnValue("getUserQueryParameters", sensorTO);
		return sensorTO;
	}
}
