/*
 * Servlet that produces an Excel report. GET and POST both run the LicenseValidatorWeb step before
 * processRequest. processRequest fills an ExportExcelModel with the user parameters and the report
 * query type, then hands it to ReportExcelRender, which writes the response.
 */
package PriroVan.bpm.render.analysis.controller;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.analysis.defs.ReportQueryType;
import PriroVan.bpm.render.analysis.model.ExportExcelModel;
import PriroVan.bpm.render.analysis.view.html.excel.ReportExcelRender;
import PriroVan.bpm.validator.LicenseValidatorWeb;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@SuppressWarnings("serial")
public class ExportExcelController extends HttpServlet {

    private static final Logger log = LoggerFactory.getLogger(ExportExcelController.class);

    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        log.logParameters("doGet", new Object[]{request, response});
        // Calls the LicenseValidatorWeb advice ahead of processRequest; doPost repeats the same
        // call so both entry points go through it.
        LicenseValidatorWeb.aspectOf().ajc$before$PriroVan_bpm_validator_LicenseValidatorWeb$1$c95f6330();
        processRequest(request, response);
    }

    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        log.logParameters("doPost", new Object[]{request, response});
        LicenseValidatorWeb.aspectOf().ajc$before$PriroVan_bpm_validator_LicenseValidatorWeb$1$c95f6330();
        processRequest(request, response);
    }

    public void processRequest(HttpServletRequest request, HttpServletResponse response) {
        log.logParameters("processRequest", new Object[]{request, response});
        ExportExcelModel model = new ExportExcelModel();
        model.setUserParams(AnalysisUtil.getUserParameter(request));
        // Without a ReportId the model's type is never set; when present, the number is mapped to
        // a ReportQueryType by parseType.
        int idReport = 0;

        if (request.getParameter("ReportId") != null && !
                request.getParameter("ReportId").isEmpty()) {
            idReport = Integer.parseInt(request.getParameter("ReportId"));
            model.setType(ReportQueryType.parseType(idReport));
        }

        ReportExcelRender render = new ReportExcelRender();
        render.render(response, model);
    }
}
