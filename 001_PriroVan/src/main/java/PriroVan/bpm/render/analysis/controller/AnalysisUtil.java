/*
 * Turns analysis request parameters into a ParameterTO holding ids, a date range, user filters,
 * the user, the report set type and an optional report JSON. Ids are read through
 * readIntParameter, which tries a primary name and then an alternative one. Dates go through
 * stringToDate, and the userFilters value is parsed by getUserFilters. An absent or empty
 * parameter leaves its field unset, except the user id, which falls back to the signed-in user.
 */
package PriroVan.bpm.render.analysis.controller;

import PriroVan.PAL.Util.Format.DateFormat;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.analysis.ParameterTO;
import PriroVan.analysis.UserFilterTO;
import PriroVan.analysis.defs.ReportQueryType;
import PriroVan.analysis.defs.ReportSetType;
import PriroVan.bpm.baas.AuthenticationManager;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class who represents all the utilities used in the analysis
 */
public class AnalysisUtil {

	private static final Logger log = LoggerFactory.getLogger(AnalysisUtil.class);

	/**
	 * Method who gets the user parameters from a HttpRequest
	 * 
	 * @param request
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public static ParameterTO getUserParameter(HttpServletRequest request) {
		log.logParameters("getUserParameter", request);

		ParameterTO paramTO = new ParameterTO();

		// Sets the Task Parameter
		Integer value = readIntParameter(request, "idTask", "TaskId"); 
		// The task id is looked up under idTask, then TaskId, then taskId, and the first non-empty
		// one is used.
		if (value == null) {
			value = readIntParameter(request, "taskId", "taskId");
		}
		if (value != null) {
			paramTO.setIdTask(value);
		}

		// Sets the Workflow Parameter
		value = readIntParameter(request, "idWorkflow", "WorkflowId");
		if (value != null) {
			paramTO.setIdWorkFlow(value);
		}

		// Sets the Stopwatch Parameter
		value = readIntParameter(request, "stopwatchId", "idStopwatch");
		if (value != null) {
			paramTO.setIdStopwatch(value);
		}

		// Sets the Counter Parameter
		value = readIntParameter(request, "counterId", "idCounter"); 
		if (value != null) {
			paramTO.setIdCounter(value);
		}

		// Sets the WfClass Parameter
		if (request.getParameter("idWfClass") != null && !request.getParameter("idWfClass").isEmpty()) {
			paramTO.setIdWFClass(Integer.parseInt(request.getParameter("idWfClass")));
		}

		// Sets the DateFrom Parameter
		if (request.getParameter("dtmFrom") != null && !request.getParameter("dtmFrom").isEmpty()) {
			paramTO.setDateFrom(stringToDate(request.getParameter("dtmFrom")));
		}
		
		// When both dtmFrom and dtFrom are sent, dtFrom is applied last and overrides dtmFrom; in
		// the same way dtTo overrides dtmTo below.
		if (request.getParameter("dtFrom") != null && !request.getParameter("dtFrom").isEmpty()) {
			paramTO.setDateFrom(stringToDate(request.getParameter("dtFrom")));
		}

		// Sets the DateTo Parameter
		if (request.getParameter("dtmTo") != null && !request.getParameter("dtmTo").isEmpty()) {
			Calendar calendarTo = Calendar.getInstance();
			calendarTo.setTime(stringToDate(request.getParameter("dtmTo")));
			// The end date is moved one day forward, so a parsed day D is stored as D plus one.
			calendarTo.add(Calendar.DAY_OF_MONTH, 1);
			paramTO.setDateTo(calendarTo.getTime());
		}
		
		if (request.getParameter("dtTo") != null && !request.getParameter("dtTo").isEmpty()) {
			Calendar calendarTo = Calendar.getInstance();
			calendarTo.setTime(stringToDate(request.getParameter("dtTo")));
			calendarTo.add(Calendar.DAY_OF_MONTH, 1);
			paramTO.setDateTo(calendarTo.getTime());
		}

		// Sets the UserFilters Parameter
		if (request.getParameter("userFilters") != null && !request.getParameter("userFilters").isEmpty()) {
			paramTO.setUserFilters(getUserFilters(request.getParameter("userFilters")));
		}

		// Sets the UserId Parameter
		if (request.getParameter("idUser") != null && !request.getParameter("idUser").isEmpty()) {
			paramTO.setIdUser(Integer.parseInt(request.getParameter("idUser")));
		} else {
			// Without idUser the parameters are built for the currently authenticated user.
			AuthenticationManager authManager = new AuthenticationManager();
			paramTO.setIdUser(authManager.getCurrentUserInfo().getId());
		}

		// ReportSetId takes precedence; otherwise ReportId names a report query, and that query's
		// own report set type is used.
		if (request.getParameter("ReportSetId") != null && !request.getParameter("ReportSetId").isEmpty()) {
			paramTO.setReportSetType(ReportSetType.parseType(Integer.parseInt(request.getParameter("ReportSetId"))));
		} else if (request.getParameter("ReportId") != null && !request.getParameter("ReportId").isEmpty()) {
			paramTO.setReportSetType(ReportQueryType.parseType(Integer.parseInt(request.getParameter("ReportId")))
					.getReportSetType());
		}

		// Sets the plugin table data json
		if (request.getParameter("pluginTableData") != null) {
			JSONObject jsonReport = null;
			// Any parse failure, including an empty string, stores null instead of failing the
			// request, so a present but unreadable pluginTableData clears the report JSON.
			try {
				jsonReport = new JSONObject(request.getParameter("pluginTableData"));
			} catch (Exception e) {
				jsonReport = null;
			}

			paramTO.setJsonReport(jsonReport);
		}

		log.logReturnValue("getUserParameter", paramTO);
		return paramTO;
	}

	/**
	 * Method who retrieved the user filters from a Json String
	 * 
	 * @param value
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static List<UserFilterTO> getUserFilters(String value) {	    
	    log.logParameters("getUserFilters", value);

		List<UserFilterTO> userFilters = new ArrayList<UserFilterTO>();
		JSONArray userFiltersJSON = null;
		
		// The input may be an object holding a Slicers array or a bare array; if neither parses,
		// the second JSONException is wrapped in PriroVanRuntimeException.
		try {
			userFiltersJSON = new JSONObject(value).getJSONArray("Slicers");	
		} catch (JSONException e) {					
			try{
				userFiltersJSON = new JSONArray(value);								
			}catch(JSONException ex){
				throw new PriroVanRuntimeException(ex);
			}
		}
		
		try {
			JSONObject filter = null;
			UserFilterTO userFilter = null;
			
			for (int i = 0; i< userFiltersJSON.length(); i++) {
				userFilter = new UserFilterTO();
				
				filter = userFiltersJSON.getJSONObject(i); 

				int idDimension = -1;
				boolean isAdministrable = false;
				List<String> members = new ArrayList<String>();
				JSONArray membersJSON = null;
				
								
				// optInt yields -1 when DimensionId is missing or not numeric, so an element
				// without a usable DimensionId, or with DimensionId -1, is read in the second
				// format.
				if(filter.optInt("DimensionId", -1) != - 1){											

					idDimension = filter.getInt("DimensionId");
					
					// In this format IsAdministrable is optional and defaults to false, while
					// MemberIdArray is required and its entries are read as strings.
					isAdministrable = filter.has("IsAdministrable") ? filter.getBoolean("IsAdministrable") : false;
					
					membersJSON = filter.getJSONArray("MemberIdArray");											
					
					for(int j = 0; j < membersJSON.length(); j++){
						members.add(membersJSON.getString(j));
					}									
					
				}else{						
					// In this format dimension.id, dimension.isAdministrable and values are all
					// required; a missing key raises JSONException, which becomes
					// PriroVanRuntimeException.
					idDimension = filter.getJSONObject("dimension").getInt("id");
					
					isAdministrable = filter.getJSONObject("dimension").getBoolean("isAdministrable");				
					
					membersJSON = filter.getJSONArray("values");				
					
					String member = null;
					
					for(int j = 0; j < membersJSON.length(); j++){
						member = membersJSON.getJSONObject(j).getString("id");
						// A member id of "0" is turned into the text NULL, e.g. values
						// [{"id":"0"},{"id":"7"}] give members ["NULL","7"].
						members.add(member.equals("0") ? "NULL" : member);
					}
				}									
				
				userFilter.setIdDimension(idDimension);
				userFilter.setIsAdministrable(isAdministrable);
				userFilter.setValues(members);	
				
				userFilters.add(userFilter);
			}
			log.logReturnValue("getUserFilters", userFilters);
			
			return userFilters;			
		} catch (JSONException ex) {
			throw new PriroVanRuntimeException(ex);
		}		
	}

	/**
	 * Method who converts a server date string into a date
	 * 
	 * @param value
	 * @return
	 */
	private static Date stringToDate(String value) {	
		log.logParameters("stringToDate", value);

		Date dateValue = null;

		// A parse failure comes out as a plain RuntimeException that carries only the parse
		// message.
		try {			
			dateValue = DateFormat.parseServerString(value);
		} catch (ParseException ex) {
			throw new RuntimeException(ex.getMessage());
		}		
		
		log.logReturnValue("stringToDate", dateValue);
		
		return dateValue;
	}
	
	/**
	 * Returns the first of the two parameters that is present and non-empty, parsed as an int, or
	 * null when both are absent or empty; a non-numeric value throws NumberFormatException instead
	 * of falling through to the alternative.
	 */
	private static Integer readIntParameter(HttpServletRequest request, String paramName, String altParamName) {
		if (request.getParameter(paramName) != null && !request.getParameter(paramName).isEmpty()) {
			return Integer.parseInt(request.getParameter(paramName));
		}
		if (request.getParameter(altParamName) != null && !request.getParameter(altParamName).isEmpty()) {
			return Integer.parseInt(request.getParameter(altParamName));
		}
		return null;
	}
}
