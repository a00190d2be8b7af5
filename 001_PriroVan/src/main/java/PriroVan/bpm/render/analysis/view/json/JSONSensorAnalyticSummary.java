/*
 * Renders a StopwatchAnalyticSummary report as a nine-column table with one row per stopwatch
 * summary. Each row holds the stopwatch's title with its id as value, then the instance count, the
 * SLA, the minimum, maximum and average duration, the standard deviation, and the on-time and
 * overdue counts. Captions are localized. No extended properties are produced, so render omits
 * that key.
 */
package PriroVan.bpm.render.analysis.view.json;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.analysis.da.query.vo.StopwatchSummary;
import PriroVan.analysis.model.reports.AbstractBaseReport;
import PriroVan.analysis.model.reports.StopwatchAnalyticSummary;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Generates the JSON information for the report of type: StopwatchAnalyticSummary
 * 
 */
public class JSONSensorAnalyticSummary extends JSONPluginReport
{
	public JSONSensorAnalyticSummary(AbstractBaseReport baseReport)
	{
		super(baseReport);
	}

	/**
	 * The column order here is the contract for buildRows, which writes its nine cells in exactly
	 * this sequence.
	 */
	@Override
	JSONArray buildColumns()
	{		
		JSONObject column = null;		
		JSONArray columns = new JSONArray();
				
		column = buildColumn("stopwatch", CResourceManager.get_RM().GetString("Analytics_lbl_Fase"));
		columns.put(column);
		
		column = buildColumn("instances", CResourceManager.get_RM().GetString("Analytics_lbl_Stopwatch_InstanceCount"));
		columns.put(column);
		
		column = buildColumn("SLA", CResourceManager.get_RM().GetString("Analytics_lbl_SensorSLA"));
		columns.put(column);
		
		column = buildColumn("mindur", CResourceManager.get_RM().GetString("Analytics_lbl_Min"));
		columns.put(column);
		
		column = buildColumn("maxdur", CResourceManager.get_RM().GetString("Analytics_lbl_Max"));
		columns.put(column);
		
		column = buildColumn("avgdur", CResourceManager.get_RM().GetString("Analytics_lbl_Avg"));
		columns.put(column);
		
		column = buildColumn("stdev", CResourceManager.get_RM().GetString("Analytics_lbl_StDev"));
		columns.put(column);
		
		column = buildColumn("ontime", CResourceManager.get_RM().GetString("Analytics_lbl_OnTime"));
		columns.put(column);
		
		column = buildColumn("overdue", CResourceManager.get_RM().GetString("Analytics_lbl_Overdue"));
		columns.put(column);
		
		return columns;		
	}
	
	@Override
	JSONArray buildRows()
	{		
		StopwatchAnalyticSummary report = (StopwatchAnalyticSummary)baseReport;		
				
		JSONArray rows = new JSONArray();		
		JSONArray row = null;
		JSONObject cell = null;			
		String title = null;
		
		for (StopwatchSummary summary : report.getStopwatchSummaryList())
		{
			row = new JSONArray();	
			
			title = summary.getDisplayName();
			// A display name that is null, empty or only whitespace falls back to the internal
			// name, so a display name of "  " with the name "Review" gives the text "Review".
			// Either way the value is the summary id.
			if (title == null || title.trim().isEmpty())
			{
				cell = buildRowCell(summary.getName(), String.valueOf(summary.getId()));
			}
			else
			{
				cell = buildRowCell(title, String.valueOf(summary.getId()));
			}
			row.put(cell);
			
			// Each metric is turned into text with String.valueOf and stored as both text and
			// value, so numbers reach the client as strings: an average of 2.5 becomes "2.5".
			cell = buildRowCell(String.valueOf(summary.getTotalInstances()));
			row.put(cell);				
			
			cell = buildRowCell(String.valueOf(summary.getSla()));
			row.put(cell);	
			
			cell = buildRowCell(String.valueOf(summary.getMinDuration()));
			row.put(cell);	
			
			cell = buildRowCell(String.valueOf(summary.getMaxDuration()));
			row.put(cell);	
			
			cell = buildRowCell(String.valueOf(summary.getAvgDuration()));
			row.put(cell);	

			cell = buildRowCell(String.valueOf(summary.getStDev()));
			row.put(cell);	
			
			cell = buildRowCell(String.valueOf(summary.getOnTime()));
			row.put(cell);	

			cell = buildRowCell(String.valueOf(summary.getOverdue()));
			row.put(cell);				
				
			rows.put(row);
		}						
		
		return rows;		
	}

	/**
	 * Null tells render to leave extendedProperties out.
	 */
	@Override
	JSONObject buildExtendedProperties()
	{				
		// Not needed		
		return null;
	}

}
