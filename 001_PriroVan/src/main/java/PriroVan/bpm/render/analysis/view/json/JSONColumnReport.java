/*
 * Renders a Column report as a counter/instances table with axis captions. Each series becomes one
 * row: its name with its id as value, then its first value. The base render method calls
 * buildColumns, buildRows and buildExtendedProperties in turn and assembles the result.
 */
package PriroVan.bpm.render.analysis.view.json;

import PriroVan.analysis.model.reports.AbstractBaseReport;
import PriroVan.analysis.model.reports.SerieData;
import PriroVan.analysis.model.reports.plugins.Column;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Generates the JSON information for the report of type: Column
 * 
 */
public class JSONColumnReport extends JSONPluginReport
{
	public JSONColumnReport(AbstractBaseReport baseReport)
	{
		super(baseReport);
	}

	@Override
	JSONArray buildColumns()
	{		
		JSONObject column = null;		
		JSONArray columns = new JSONArray();
				
		column = buildColumn("counter", "counter");
		columns.put(column);
		
		column = buildColumn("instances", "instances");
		columns.put(column);
				
		return columns;		
	}
	
	@Override
	JSONArray buildRows()
	{		
		Column report = (Column)baseReport;		
				
		JSONArray rows = new JSONArray();		
		JSONArray row = null;
		JSONObject cell = null;		
		
				
		// A null or empty series list yields an empty rows array.
		if (report.getSeries() != null && report.getSeries().size() > 0)
		{
			for (SerieData serie: report.getSeries())
			{		
				row = new JSONArray();		
				
				cell = buildRowCell(
					serie.getSerieName(), String.valueOf(serie.getId()));
				row.put(cell);					
				
				// Only the first value of each series is read, so each series needs at least one
				// value; the Object cast selects String.valueOf(Object), so 42 becomes "42".
				cell = buildRowCell(String.valueOf((Object)serie.getValues().get(0)));
				row.put(cell);																		
				
				rows.put(row);	
			}
			
			return rows;
		}
		else
		{
			return rows;
		}		
	}

	@Override
	JSONObject buildExtendedProperties()
	{		
		Column report = (Column)baseReport;					
		
		JSONObject extendedProperties = new JSONObject();
		
		try
		{
			extendedProperties.put("xAxisCaption", report.getXAxisName());
			extendedProperties.put("yAxisCaption", report.getYAxisName());
			
			// A negative correlation leaves totalCases out, while zero or more is written as a
			// string.
			if (report.getCorrelation() >= 0) 
			{
				extendedProperties.put("totalCases", String.valueOf(report.getCorrelation()));
			}
			return extendedProperties;
		}		
		catch (JSONException ex)
		{
			throw new RuntimeException(ex.getMessage());
		}	
	}
}
