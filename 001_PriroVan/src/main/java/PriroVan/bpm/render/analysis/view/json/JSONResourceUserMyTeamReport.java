/*
 * Renders a ResourceSeries report as a single-cell table that encodes a dimension filter. All
 * series are collected as members of a fixed "My Team" tree dimension, and the whole filter is
 * serialized to a JSON string placed in that one cell. Axis captions go into the extended
 * properties.
 */
package PriroVan.bpm.render.analysis.view.json;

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
public class JSONResourceUserMyTeamReport extends JSONPluginReport
{
	public JSONResourceUserMyTeamReport(AbstractBaseReport baseReport)
	{
		super(baseReport);
	}

	@Override
	JSONArray buildColumns()
	{
		JSONArray columns = new JSONArray();
		// Only one column needed with name of first level(s) dimension(s)
		columns.put(buildColumn("DimensionFilter", "DimensionFilter"));

		return columns;
	}

	@Override
	JSONArray buildRows()
	{
		ResourceSeries report = (ResourceSeries)baseReport;

		JSONArray rows = new JSONArray();

		// With no series the rows array stays empty, so the single column has no cell and no
		// filter is produced.
		if (report.getSeries() != null && report.getSeries().size() > 0)
		{
			try
			{
				// Filter construction
				// Add some default dimension level(s) for a filter representation
				JSONObject dimensionValues = new JSONObject();
				// The id, caption and non-administrable flag are fixed literals and are not taken
				// from the report.
				dimensionValues.put("id", 7);
				dimensionValues.put("text", "My Team");
				dimensionValues.put("isAdministrable", false);
				
				JSONArray members = new JSONArray();
				for (SerieData serie: report.getSeries())
				{
					JSONObject member = new JSONObject();
					// Each series becomes one member, and a later value of the same kind
					// overwrites the earlier keys. For example, values [5, "Sales"] give {id:"5",
					// path:"5", text:"Sales"}.
					for (Object value: serie.getValues())
					{
						String strValue = String.valueOf(value);
						// String values hold the member name, the others its id
						if (value instanceof String)
						{
							member.put("text", strValue);
						}
						else
						{
							member.put("id", strValue);
							member.put("path", strValue);
						}
					}
					members.put(member);
				}
				
				JSONObject dimension = new JSONObject();
				dimension.put("dimension", dimensionValues);
				dimension.put("type", "tree");
				dimension.put("values", members);
				
				JSONArray dimensionArray = new JSONArray();
				dimensionArray.put(dimension);
				
				JSONObject cell = new JSONObject();
				// The filter array is stored as text, so the cell holds a JSON string inside the
				// JSON rather than a nested array; text and value carry the same string.
				cell.put("text", dimensionArray.toString());
				cell.put("value", dimensionArray.toString());
				
				JSONArray row = new JSONArray();
				row.put(cell);
				
				rows.put(row);
			}
			catch (JSONException ex)
			{
				throw new RuntimeException(ex.getMessage());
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
