/*
 * Turns a stopwatch level service summary into the JSON column and row arrays that the inherited
 * plugin report needs. The columns are a leading stopwatch column followed by day-bucket columns.
 * How many bucket columns there are comes from the length of the first stopwatch's values array,
 * so the header width matches the row width. Each stopwatch becomes one row: its name and id, then
 * one cell per value. The report has no extended properties, so that builder returns null.
 */
package PriroVan.bpm.render.analysis.view.json;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.analysis.da.query.vo.Stopwatch;
import PriroVan.analysis.model.reports.AbstractBaseReport;
import PriroVan.analysis.model.reports.StopwatchLevelServiceSummary;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONSensorLevelServiceSummary extends JSONPluginReport {
    
    public JSONSensorLevelServiceSummary(AbstractBaseReport baseReport) {
        super(baseReport);
    }

    @Override
    JSONArray buildColumns() {
        // The cast assumes the base report was built as a StopwatchLevelServiceSummary; any other
        // type throws ClassCastException here.
        StopwatchLevelServiceSummary report     = (StopwatchLevelServiceSummary)baseReport;
        String caption                          = null;
        int i;
        JSONObject column                       = null;
        JSONArray columns                       = new JSONArray();
        
        column = buildColumn("stopwatch", CResourceManager.get_RM().GetString("Analytics_lbl_Fase"));
        columns.put(column);
        
        try {
            // An empty or null list keeps the default of 7, which yields 8 day columns.
            List<Stopwatch> sensorLevelList         = report.getSensorList();
            int totalColumns = 7;
            if (sensorLevelList != null && sensorLevelList.size() > 0) {
                // Only the first stopwatch is sampled, so every stopwatch is expected to carry the
                // same number of values. Example: 8 values gives totalColumns 7, so the columns
                // are 0day, 1day through 6day and more, which is 8 day columns and matches 8 value
                // cells per row.
                int[] values                        = sensorLevelList.get(0).getValues();
                // 0 index
                totalColumns                        = values.length - 1;
            }
            
            // Always added first. It covers values under one day, with units "0".
            column = buildColumn("0day", String.format("< 1 %s", 
                                                        CResourceManager.get_RM().GetString("Analytics_lbl_Day")), 
                                                        new JSONObject().put("units", "0"));
            columns.put(column);
            
            // Adds buckets 1 to totalColumns-1. Bucket 1 uses the singular day label and the
            // others use the plural.
            for (i = 1; i < totalColumns; i++) {
                caption     = (i == 1) ? String.format("1 %s", 
                                            CResourceManager.get_RM().GetString("Analytics_lbl_Day"))
                                       : String.format("%s %s", 
                                                        i,
                                                        CResourceManager.get_RM().GetString("Analytics_lbl_Days"));
                
                column = buildColumn(String.format("%sday", i), 
                                     caption,
                                     new JSONObject().put("units", String.valueOf(i)));
                columns.put(column);
            }
            
            // The closing bucket's units equal totalColumns, which continues the numbering after
            // the last loop column.
            column = buildColumn("more", 
                                 String.format("> 6 %s", 
                                    CResourceManager.get_RM().GetString("Analytics_lbl_Days")),
                                 new JSONObject().put("units", String.valueOf(totalColumns)));
            columns.put(column);
            
            return columns;
        } catch(JSONException ex) {
            throw new PriroVanRuntimeException(ex);
        }
    }

    @Override
    JSONArray buildRows() {
        StopwatchLevelServiceSummary report     = (StopwatchLevelServiceSummary)baseReport;
        JSONArray rows                          = new JSONArray();
        JSONArray row                           = null;
        JSONObject cell                         = null;
        List<Stopwatch> sensorLevelList         = report.getSensorList();

        // Gives one row per stopwatch, in list order, with 1 + values.length cells.
        for(Stopwatch sl : sensorLevelList) {
            row     = new JSONArray();
            // The first cell pairs the display name with the id as a string, and it lines up under
            // the stopwatch column.
            cell    = buildRowCell(sl.getName(), String.valueOf(sl.getId()));
            row.put(cell);
            for(int value : sl.getValues()) {
                cell = buildRowCell(String.valueOf(value));
                row.put(cell);
            }
            rows.put(row);
        }
        
        return rows;
    }

    @Override
    JSONObject buildExtendedProperties() {
        return null;
    }    
}
