package PriroVan.bpm.render.analysis.controller;

import PriroVan.analysis.defs.ReportSetType;
import PriroVan.bpm.render.analysis.model.ReportSetModel;
import PriroVan.bpm.render.analysis.view.ReportSetRender;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ReportSetHandler extends AbstractHandler {
	
	@Override
	public void processRequest(HttpServletRequest request, HttpServletResponse response) {
		// Stays 0 when ReportSetId is absent or empty, and ReportSetType.parseType then receives
		// that 0; a non-numeric value throws out of processRequest.
		int idReportSet = 0;
		ReportSetModel model = new ReportSetModel();
		model.setUserParams(AnalysisUtil.getUserParameter(request));
		if (request.getParameter("ReportSetId") != null && !request.getParameter("ReportSetId").isEmpty())
			idReportSet = Integer.parseInt(request.getParameter("ReportSetId"));
		model.setType(ReportSetType.parseType(idReportSet));
		ReportSetRender render = new ReportSetRender();
		render.render(response, model);
	}	
}
