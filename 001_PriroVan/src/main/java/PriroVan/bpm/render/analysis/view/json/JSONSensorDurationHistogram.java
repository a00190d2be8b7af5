/*
 * Renders a StopwatchLevelServiceSummary report as a duration histogram. Only the first stopwatch
 * in the sensor list is read, and each of its values becomes one row that pairs a bucket index
 * with a case count. The extended properties carry that stopwatch's SLA and localized axis
 * captions for duration in days and instance count.
 */
package PriroVan.bpm.render.analysis.view.json;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.analysis.da.query.vo.Stopwatch;
import PriroVan.analysis.model.reports.AbstractBaseReport;
import PriroVan.analysis.model.reports.StopwatchLevelServiceSummary;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Generates the JSON information for the report of type: StopwatchLevelServiceSummary
 * 
 */
public class JSONSensorDurationHistogram extends JSONPluginReport
{
	public JSONSensorDurationHistogram(AbstractBaseReport baseReport)
	{
		super(baseReport);
	}

	@Override
	JSONArray buildColumns()
	{		
		JSONObject column = null;		
		JSONArray columns = new JSONArray();
				
		column = buildColumn("units", "units");
		columns.put(column);
		
		column = buildColumn("caseCount", "caseCount");
		columns.put(column);
				
		return columns;		
	}
	
	@Override
	JSONArray buildRows()
	{		
		StopwatchLevelServiceSummary report = (StopwatchLevelServiceSummary)baseReport;		
				
		JSONArray rows = new JSONArray();		
		JSONArray row = null;
		JSONObject cell = null;			
		
		// Only the first stopwatch of the report is used
		Stopwatch sensorLevel = (Stopwatch)report.getSensorList().get(0);
		
		// The bucket index starts at 0 and rises by one per value, so values [4, 7, 1] give the
		// rows (0, 4), (1, 7) and (2, 1); the index comes from position, not from the data. The
		// sensor list must not be empty, since get(0) is read above.
		int count = 0;
		for (int item : sensorLevel.getValues())
		{
			row = new JSONArray();	
			
			cell = buildRowCell(String.valueOf(count));
			++count;
			row.put(cell);
			
			cell = buildRowCell(String.valueOf(item));			
			row.put(cell);
						
			rows.put(row);
		}						
		
		return rows;		
	}

	@Override
	JSONObject buildExtendedProperties()
	{		
		StopwatchLevelServiceSummary report = (StopwatchLevelServiceSummary)baseReport;
		
		// Only the first stopwatch of the report is used
		Stopwatch stopwatch = (Stopwatch)report.getSensorList().get(0);
		
		JSONObject extendedProperties = new JSONObject();
		
		try
		{
			// This reads the same first stopwatch as buildRows, so the SLA matches the histogram
			// data, and it is sent as a string.
			extendedProperties.put("SLA", String.valueOf(stopwatch.getSla()));			
			extendedProperties.put("xAxisCaption", CResourceManager.get_RM().GetString("Analytics_lbl_Stopwatch_DurationDays"));
			extendedProperties.put("yAxisCaption", CResourceManager.get_RM().GetString("Analytics_lbl_Stopwatch_InstanceCount"));
			
			return extendedProperties;
		}		
		catch (JSONException ex)
		{
			throw new PriroVanRuntimeException(ex);
		}	
	}
}
