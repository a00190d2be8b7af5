/*
 * Picks the XML renderer for a report by its runtime type. Pie reports get the pie renderer, and
 * Column, Bar, Area and Line reports get the matching series renderer. The first instanceof test
 * that matches wins. Any other type, including null (since instanceof is false for null), throws a
 * RuntimeException naming the report.
 */
package PriroVan.bpm.render.analysis.view.xml;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.analysis.model.reports.AbstractBaseReport;
import PriroVan.analysis.model.reports.Area;
import PriroVan.analysis.model.reports.Bar;
import PriroVan.analysis.model.reports.Column;
import PriroVan.analysis.model.reports.Line;
import PriroVan.analysis.model.reports.Pie;
import PriroVan.bpm.render.analysis.view.BaseReportRender;

public class RenderFactory {
    
    private static RenderFactory instance;
    private static final Logger log = LoggerFactory.getLogger(RenderFactory.class);
    
    /**
     * The shared instance is created lazily on the first call, and later calls return that same
     * object.
     */
    public static RenderFactory getInstance() {
        if (instance == null) {
            instance = new RenderFactory();
        }
        return instance;
    }
    
    public BaseReportRender getBaseReport(AbstractBaseReport baseReport) {
        log.logParameters("getBaseReport", baseReport);
        
        if (baseReport instanceof Pie){
            XMLPieReport pieReport = new XMLPieReport(baseReport);
            log.logReturnValue("getBaseReport", pieReport);
            return pieReport;
        }
        else if (baseReport instanceof Column){
            XMLColumnReport columnReport = new XMLColumnReport(baseReport);
            log.logReturnValue("getBaseReport", columnReport);
            return columnReport;
        }
        else if (baseReport instanceof Bar){
            XMLBarReport barReport = new XMLBarReport(baseReport);
            log.logReturnValue("getBaseReport", barReport);
            return barReport;
        }
        else if (baseReport instanceof Area){
            XMLAreaReport areaReport = new XMLAreaReport(baseReport);
            log.logReturnValue("getBaseReport", areaReport);
            return areaReport;
        }
        else if (baseReport instanceof Line){
            XMLLineReport lineReport = new XMLLineReport(baseReport);
            log.logReturnValue("getBaseReport", lineReport);
            return lineReport;
        }
        else{
            // A null report gives the message "Report null not supported".
            throw new RuntimeException(new StringBuilder("Report ").append(baseReport).append(" not supported").toString());
        }
    }
}
