/*
 * Builds the JSON table for a trend series: one "dates" column, then one column for each series,
 * named after that series. Rows go by category index. Each row holds the category name, then the
 * value each series has at that same index. The y-axis name is passed through as the extended
 * property yAxisCaption.
 */
package PriroVan.bpm.render.analysis.view.json;

import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.analysis.model.reports.AbstractBaseReport;
import PriroVan.analysis.model.reports.Category;
import PriroVan.analysis.model.reports.SerieData;
import PriroVan.analysis.model.reports.plugins.Serie;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONTrendReport extends JSONPluginReport {

    public JSONTrendReport(AbstractBaseReport baseReport) {
        super(baseReport);
    }
    
    @Override
    JSONArray buildColumns() {
        Serie serie             = (Serie)baseReport;
        JSONObject column       = null;
        JSONArray columns       = new JSONArray();
        
        column = buildColumn("dates", "dates");
        columns.put(column);

        // Column order follows getSeries() order. buildRows walks the series in the same order, so
        // each cell lands under its own series header.
        for(SerieData serieData : serie.getSeries()) {
            column = buildColumn(serieData.getSerieName(), serieData.getSerieName());
            columns.put(column);
        }

        return columns;
    }

    @Override
    JSONArray buildRows() {
        Serie serie             = (Serie) baseReport;
        JSONArray rows          = new JSONArray();
        JSONArray row           = null;
        JSONObject cell         = null;
        
        List<Category> categories   = serie.getCategories();
        
        // Rows are indexed by category position, so each series' value list must have at least as
        // many entries as there are categories, or get(i) throws IndexOutOfBoundsException.
        for (int i = 0; i < categories.size(); i++) {
            row     = new JSONArray();
            cell    = buildRowCell(categories.get(i).getName());
            row.put(cell);
            for(SerieData serieData : serie.getSeries()) {
                // toString() is called on each value, so a null entry throws NullPointerException.
                cell    = buildRowCell(serieData.getValues().get(i).toString());
                row.put(cell);
            }
            rows.put(row);
        }
        return rows;
    }
    
    @Override
    JSONObject buildExtendedProperties() {
        Serie serie                 = (Serie) baseReport;
        JSONObject extendedProperties   = new JSONObject();
        
        try {
            // put() declares JSONException, so it is rethrown as the project's unchecked
            // exception.
            extendedProperties.put("yAxisCaption", serie.getYAxisName());
        } catch(JSONException ex) {
            throw new PriroVanRuntimeException(ex);
        }
        
        return extendedProperties;
    }
    
}
