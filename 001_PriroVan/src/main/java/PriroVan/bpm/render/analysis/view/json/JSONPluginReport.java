/*
 * Base for the plugin report renderers. render asks the subclass for columns, rows and optional
 * extended properties, in that order, and packs them into a resultTable object together with the
 * report's id, its alias and the fixed type "plugin". Subclasses read the inherited baseReport
 * field and use the helper builders here to make column descriptors {columnName, caption[,
 * extendedProperties]} and row cells {text, value}. Each JSONException from the org.json calls
 * here is rethrown as an unchecked PriroVanRuntimeException that carries the message.
 */
package PriroVan.bpm.render.analysis.view.json;

import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.analysis.model.reports.AbstractBaseReport;
import PriroVan.bpm.render.analysis.view.JSONBaseReport;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JSONPluginReport extends JSONBaseReport
{
	private final static Logger log = LoggerFactory.getLogger(JSONPluginReport.class);
	
	public JSONPluginReport(AbstractBaseReport baseReport)
	{
		super(baseReport);	
	}
	
	abstract JSONArray buildColumns();

	abstract JSONArray buildRows();
	
	abstract JSONObject buildExtendedProperties();
	
	@Override
	public JSONObject render()
	{
		JSONObject result = new JSONObject();
		
		try
		{
			JSONArray jsonArray = null;
			JSONObject resultTable = new JSONObject();
			
			jsonArray = buildColumns();
			resultTable.put("columns", jsonArray);
			
			jsonArray = buildRows();
			resultTable.put("rows", jsonArray);	
		
			JSONObject extendedProperties = buildExtendedProperties();
			// Subclasses return null when they have no extra properties, and the key is then
			// omitted rather than written.
			if (extendedProperties != null)			
			{
				resultTable.put("extendedProperties", extendedProperties);
			}		
		
			result.put("resultTable", resultTable);
		
			result.put("ResultId", String.valueOf(baseReport.getId()));
			result.put("ResultName", baseReport.getAlias());
			result.put("ResultType", "plugin");
		
			log.logReturnValue("render", result);
			return result;			
		}		
		catch (JSONException ex)
		{
			throw new PriroVanRuntimeException(ex.getMessage());
		}		
    }

	/**
	 * Single-argument form in which the text doubles as the value, so "12" gives {text:"12",
	 * value:"12"}.
	 */
	JSONObject buildRowCell(String text)
	{
		JSONObject cell = new JSONObject();
		
		try
		{
			cell.put("text", text);	
			cell.put("value", text);
			return cell;
		}
		catch (JSONException ex)
		{
			throw new PriroVanRuntimeException(ex.getMessage());
		}				
	}
	
	JSONObject buildRowCell(String text, String value)
	{
		JSONObject cell = new JSONObject();
		
		try
		{
			cell.put("text", text);	
			cell.put("value", value);
			return cell;
		}
		catch (JSONException ex)
		{
			throw new PriroVanRuntimeException(ex.getMessage());
		}				
	}

	/**
	 * Like the two-string form, but the value is stored as a JSON number instead of a string.
	 */
	JSONObject buildRowCell(String text, int value)
	{
		JSONObject cell = new JSONObject();
		
		try
		{
			cell.put("text", text);	
			cell.put("value", value);
			return cell;
		}
		catch (JSONException ex)
		{
			throw new PriroVanRuntimeException(ex.getMessage());
		}				
	}	
	
	JSONObject buildColumn(String name, String caption)
	{
		JSONObject column = new JSONObject();
		
		try
		{					
			column.put("columnName", name);	
			column.put("caption", caption);	
			return column;
		}
		catch (JSONException ex)
		{
			throw new PriroVanRuntimeException(ex.getMessage());
		}				
	}
	
	/**
	 * Used for columns that carry flags such as visibility, and several columns may share the same
	 * extendedProperties object.
	 */
	JSONObject buildColumn(String name, String caption, JSONObject extendedProperties)
	{
		JSONObject column = new JSONObject();
		
		try
		{					
			column.put("columnName", name);	
			column.put("caption", caption);	
			column.put("extendedProperties", extendedProperties);	
			return column;
		}
		catch (JSONException ex)
		{
			throw new PriroVanRuntimeException(ex.getMessage());
		}				
	}
}
