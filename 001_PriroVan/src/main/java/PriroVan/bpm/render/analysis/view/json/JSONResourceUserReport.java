/*
 * Renders a ResourceSeries report as a per-user, per-process task table with eight columns. Each
 * series gives one row, and each of its values becomes one cell in the order the series returns
 * it. Columns carry localized captions, and the user name and the user and task id columns are
 * hidden through a shared visibility flag. The extended properties hold the axis captions.
 */
package PriroVan.bpm.render.analysis.view.json;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.analysis.model.reports.AbstractBaseReport;
import PriroVan.analysis.model.reports.ResourceSeries;
import PriroVan.analysis.model.reports.SerieData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Renders a resource user report as a JSON object
 *
 */
public class JSONResourceUserReport extends JSONPluginReport
{
	public JSONResourceUserReport(AbstractBaseReport baseReport)
	{
		super(baseReport);
	}
	
	@Override
	JSONArray buildColumns()
	{							
		try
		{
			JSONArray columns = new JSONArray();
			JSONObject extendedProperties = new JSONObject("{\"visible\" : \"False\"}");
			
			// Here the user name is hidden while the process and task names show, and the row
			// values must arrive in this same column order.
			columns.put(buildColumn("username", CResourceManager.get_RM().GetString("User"), extendedProperties));
			columns.put(buildColumn("idUser", "idUser", extendedProperties));			
			columns.put(buildColumn("wfclsDisplayName", CResourceManager.get_RM().GetString("BAM_lbl_Process")));
			columns.put(buildColumn("tskDisplayName", CResourceManager.get_RM().GetString("AlarmTask")));
			columns.put(buildColumn("idTask", "idTask", extendedProperties));
			columns.put(buildColumn("ontime", CResourceManager.get_RM().GetString("BAM_lbl_OntimeCases")));
			// This name is spelled onRisk, unlike onrisk in JSONResourceTaskReport, so the keys
			// differ between the two tables.
			columns.put(buildColumn("onRisk", CResourceManager.get_RM().GetString("BAM_lbl_OnriskCases")));
			columns.put(buildColumn("overdue", CResourceManager.get_RM().GetString("BAM_lbl_OverdueCases")));
									
			return columns;
		}
		catch (JSONException ex)
		{
			throw new RuntimeException(ex.getMessage());
		}
	}
	
	@Override
	JSONArray buildRows()
	{
		ResourceSeries report = (ResourceSeries)baseReport;
		JSONArray rows = new JSONArray();
				
		if (report.getSeries() != null && report.getSeries().size() > 0)
		{
			JSONArray row;
			JSONObject cell;
			String strValue;
			for (SerieData serie: report.getSeries())
			{						
				row = new JSONArray();				
				
				// Values are written as strings in both text and value, and the number of values
				// is not checked against the eight columns, so fewer or more values just give
				// shorter or longer rows.
				for (Object value: serie.getValues())
				{			
					strValue = String.valueOf(value);
					cell = buildRowCell(strValue, strValue);
					row.put(cell);
				}
				rows.put(row);								
			}					
		}
		return rows;		
	}
	
	@Override
	JSONObject buildExtendedProperties()
	{
		ResourceSeries report = (ResourceSeries)baseReport;		
		
		JSONObject extendedProperties = new JSONObject();
		
		try
		{
			extendedProperties.put("xAxisCaption", report.getXAxisName());
			extendedProperties.put("yAxisCaption", report.getYAxisName());
			return extendedProperties;
		}		
		catch (JSONException ex)
		{
			throw new RuntimeException(ex.getMessage());
		}	
	}
}
