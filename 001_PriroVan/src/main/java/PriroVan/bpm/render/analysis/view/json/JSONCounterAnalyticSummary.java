/*
 * Renders a CounterAnalyticSummary report as a four-column table: the counter name (with its id as
 * value), total instances, cases, and percentage of total cases. Columns get localized captions,
 * and each counter in the report's list gives one row. The extended properties carry the report's
 * total created cases.
 */
package PriroVan.bpm.render.analysis.view.json;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.analysis.da.query.vo.Counter;
import PriroVan.analysis.model.reports.AbstractBaseReport;
import PriroVan.analysis.model.reports.CounterAnalyticSummary;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Generates the JSON information for the report of type: CounterAnalyticSummary
 * 
 */
public class JSONCounterAnalyticSummary extends JSONPluginReport
{
	public JSONCounterAnalyticSummary(AbstractBaseReport baseReport)
	{
		super(baseReport);
	}

	/**
	 * The four column names line up by position with the four cells each row gets in buildRows, so
	 * adding or reordering a column here means doing the same there.
	 */
	@Override
	JSONArray buildColumns()
	{		
		JSONObject column = null;		
		JSONArray columns = new JSONArray();
				
		column = buildColumn("counter", CResourceManager.get_RM().GetString("Analytics_lbl_Counter"));
		columns.put(column);
		
		column = buildColumn("count", CResourceManager.get_RM().GetString("Analytics_lbl_Count"));
		columns.put(column);
		
		column = buildColumn("cases", CResourceManager.get_RM().GetString("Analytics_lbl_Cases"));
		columns.put(column);
		
		column = buildColumn("percentFromTotalCases", CResourceManager.get_RM().GetString("Analytics_lbl_Counter_PercentangeTotalCases"));
		columns.put(column);
				
		return columns;		
	}
	
	@Override
	JSONArray buildRows()
	{		
		CounterAnalyticSummary report = (CounterAnalyticSummary)baseReport;		
				
		JSONArray rows = new JSONArray();		
		JSONArray row = null;
		JSONObject cell = null;			
		
		for (Counter item : report.getCounterList())
		{
			row = new JSONArray();	

			cell = buildRowCell(item.getDisplayName(), String.valueOf(item.getIdCounter()));
			row.put(cell);
			
			cell = buildRowCell(String.valueOf(item.getTotalInstances()));
			row.put(cell);				
			
			cell = buildRowCell(String.valueOf(item.getCases()));
			row.put(cell);	
			
			// The percentage goes out as the string form of whatever getPercentage returns, with
			// no rounding or formatting here.
			cell = buildRowCell(String.valueOf(item.getPercentage()));
			row.put(cell);	
			
			rows.put(row);
		}						
		
		return rows;		
	}

	@Override
	JSONObject buildExtendedProperties()
	{		
		CounterAnalyticSummary report = (CounterAnalyticSummary)baseReport;		
		
		JSONObject extendedProperties = new JSONObject();
		
		try
		{
			// The total is stored as a string, matching the string-valued cells of the rows.
			extendedProperties.put("totalCases", String.valueOf(report.getTotalCreatedCases()));
			return extendedProperties;
		}		
		catch (JSONException ex)
		{
			// The exception itself, not only its message, is handed to PriroVanRuntimeException.
			throw new PriroVanRuntimeException(ex);
		}	
	}
}
