/*
 * Turns the JSON object carried by a JSONPlugin report into an HTML table. The header row shows
 * the "caption" of each entry in "columns", then each array in "rows" becomes one row whose cells
 * show each entry's "text". All text is HTML-escaped, and row backgrounds alternate. Missing keys
 * or wrongly shaped values raise JSONException, which is rethrown as PriroVanRuntimeException.
 */
package PriroVan.bpm.render.analysis.view.html.excel;

import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.analysis.model.reports.AbstractBaseReport;
import PriroVan.analysis.model.reports.plugins.JSONPlugin;
import PriroVan.bpm.render.analysis.view.BaseReportRender;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HTMLJSONPlugin extends BaseReportRender{

	public HTMLJSONPlugin(AbstractBaseReport baseReport) {
		super(baseReport);
	}

	@Override
	public String render() {

		StringBuilder sb = new StringBuilder();
		JSONPlugin plugin = (JSONPlugin) baseReport;
		JSONObject resultTable = plugin.getJsonObject();
		
		try{

			sb.append("<table cellspacing=\"1\" rules=\"all\" bordercolor=\"#999999\" border=\"1\" style=\"border-color:#999999;\">");

			// With no JSON object the result is just the opening and closing table tags, an empty
			// table.
			if (resultTable != null){
				
				JSONArray columns = resultTable.getJSONArray("columns");
				JSONObject column = null;
				//column
				sb.append("<tr align=\"center\" valign=\"middle\" style=\"color:#003366;background-color:#C7DEEF;font-size:10pt;font-weight:bold;\">");
				for (int i = 0; i < columns.length(); i++) {
					column = columns.getJSONObject(i);
					
					// getString throws when an entry has no caption, which aborts the whole render
					// through the catch below.
					sb.append(String.format("<td>%s</td>", escapeHtml(column.getString("caption"))));
				}
				sb.append("</tr>");
				
				//row
				JSONArray rows = resultTable.getJSONArray("rows");
				JSONArray row = null;
				JSONObject cell = null;

				//boolean flag for odd cells
				boolean first = true;
				
				for (int i = 0; i < rows.length(); i++) {
					
					row = rows.getJSONArray(i);
					
					//setting proper formating
					if (first){
						sb.append("<tr valign=\"middle\" style=\"color:#666666;font-size:10pt;font-weight:bold;\">");
					}else{
						sb.append("<tr valign=\"middle\" style=\"color:#666666;background-color:#F1F1F1;font-size:10pt;font-weight:bold;\">");
					}
					
					// Cells are written as the row holds them, so the number of cells is not
					// checked against the number of columns.
					for (int j = 0; j < row.length(); j++) {
						
						cell = row.getJSONObject(j);
						sb.append(String.format("<td>%s</td>", escapeHtml(cell.getString("text"))));
						
					}
					
					//closing tr
					sb.append("</tr>");
					// The flag flips after each row: row 0 has no background, row 1 is grey and
					// row 2 has no background again.
					first = !first;
				}
			}
			//close table tag
			sb.append("</table>");
			
		}catch(JSONException ex){
			// The builder is thrown away here, so a JSON error gives no partial table.
			throw new PriroVanRuntimeException(ex);
		}
		
		return sb.toString();
	}

	/**
	 * Replaces the five HTML-special characters with entities, so a<b & "c" becomes a&lt;b &amp;
	 * &quot;c&quot;. A null input returns null, which String.format then prints as "null".
	 */
	private static String escapeHtml(String value) {
		if (value == null) {
			return null;
		}
		StringBuilder out = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
				case '&': out.append("&amp;"); break;
				case '<': out.append("&lt;"); break;
				case '>': out.append("&gt;"); break;
				case '"': out.append("&quot;"); break;
				case '\'': out.append("&#39;"); break;
				default: out.append(c);
			}
		}
		return out.toString();
	}
}
