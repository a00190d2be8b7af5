/*
 * Fetches a report set for the type and parameters given through the setters by handing both to
 * the report-set facade.
 */
package PriroVan.bpm.render.analysis.model;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.analysis.ParameterTO;
import PriroVan.analysis.defs.ReportSetType;
import PriroVan.analysis.model.ReportSetModelFacade;
import PriroVan.analysis.model.reports.ReportSet;
import PriroVan.bpm.render.analysis.view.AnalysisServiceLocator;

public class ReportSetModel {

    private static final Logger log = LoggerFactory.getLogger(ReportSetModel.class);
    private ParameterTO userParams;
    private ReportSetType type;

    public ReportSet getAnalysisReport() {
        ReportSetModelFacade facade = AnalysisServiceLocator.getInstance().getReportSetModelFacade();

        // No check is made here: both values go to the facade exactly as set, null included, and
        // each read makes a new facade call.
        ReportSet analysisReport = facade.getReportSet(type, userParams);

        log.logReturnValue("getAnalysisReport", analysisReport);
        return analysisReport;
    }

    public void setUserParams(ParameterTO userParams) {
        this.userParams = userParams;
    }

    public void setType(ReportSetType type) {
        this.type = type;
    }
}
