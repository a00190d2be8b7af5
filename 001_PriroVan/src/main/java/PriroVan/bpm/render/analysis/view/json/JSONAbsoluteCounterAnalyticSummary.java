/*
 * Turns a CounterAnalyticSummary report into a two-column table that the inherited render method
 * wraps in JSON. Each counter gives one row: its display name, with its id as the cell value, then
 * its total instance count. No extended properties are produced.
 */
package PriroVan.bpm.render.analysis.view.json;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.analysis.da.query.vo.Counter;
import PriroVan.analysis.model.reports.AbstractBaseReport;
import PriroVan.analysis.model.reports.CounterAnalyticSummary;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Generates the JSON information for the report of type: CounterAnalyticSummary
 * 
 */
public class JSONAbsoluteCounterAnalyticSummary extends JSONPluginReport
{
	public JSONAbsoluteCounterAnalyticSummary(AbstractBaseReport baseReport)
	{
		super(baseReport);
	}

	/**
	 * Captions come from the resource manager's localized strings, and the two column names must
	 * stay in the same order as the cells that buildRows writes.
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
			
			rows.put(row);
		}						
		
		return rows;		
	}

	/**
	 * Returning null makes render leave the extendedProperties key out of the result table.
	 */
	@Override
	JSONObject buildExtendedProperties()
	{				
		// Not needed		
		return null;
	}

}
