/*
 * Picks the report to export for the current query type. Callers set the parameters and the type
 * through the setters, then call getAnalysisReport. That method either asks the report-set facade
 * for a historical workflow summary or wraps the JSON report already carried in the parameters in
 * a JSONPlugin.
 */
package PriroVan.bpm.render.analysis.model;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.analysis.ParameterTO;
import PriroVan.analysis.defs.ReportQueryType;
import PriroVan.analysis.model.ReportSetModelFacade;
import PriroVan.analysis.model.reports.AbstractBaseReport;
import PriroVan.analysis.model.reports.plugins.JSONPlugin;
import PriroVan.bpm.render.analysis.view.AnalysisServiceLocator;

public class ExportExcelModel {

    private static final Logger log = LoggerFactory.getLogger(ExportExcelModel.class);
    private ParameterTO userParams;
    /**
     * Chooses the branch in getAnalysisReport; if it is still null when that method runs, the
     * switch throws NullPointerException.
     */
    private ReportQueryType type;

    public AbstractBaseReport getAnalysisReport() {
        AbstractBaseReport baseReport = null;
        ReportSetModelFacade facade = AnalysisServiceLocator.getInstance().getReportSetModelFacade();

        // Only the listed constants can be exported and any other type ends in
        // UnsupportedOperationException, so a new exportable type needs its own case here.
        switch (type) {
            //Historical
            case His_Wfl_ActivitySummary:
                baseReport = facade.findProcessActivitySummary(userParams);
                break;
            case His_Wfl_CycleTimeSummary:
                baseReport = facade.findCycleTimeSummary(userParams);
                break;

            //Historical JSON
            case His_Count_Absolute_Summary:
            case His_Count_Absolute_Summary_Single:
            case His_Count_Summary:
            case His_Count_Summary_Single:
            case His_Sw_CycleTimeSummary:
            case His_Sw_CycleTimeSummary_Single:
            case His_Sw_LevelOfService:
            case His_Sw_LevelOfService_Single:
            //Realtime JSON
            case Onl_Res_WorkInProgress:
            case Onl_Res_WorkInProgressByUser:
            case Onl_Res_WorkInProgressByUserMyTeam:
                // These types run no new query: the report is rebuilt from the JSON text held in
                // userParams, which must already be set.
                baseReport = new JSONPlugin(userParams.getJsonReport());
                break;
            default:
                throw new UnsupportedOperationException("Not valid Query Type for Excel Export");
        }
        log.logReturnValue("getAnalysisReport", baseReport);
        return baseReport;
    }

    public void setUserParams(ParameterTO userParams) {
        this.userParams = userParams;
    }

    public void setType(ReportQueryType type) {
        this.type = type;
    }
}
