package PriroVan.bpm.render.analysis.view.html.excel;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.analysis.model.reports.AbstractBaseReport;
import PriroVan.bpm.render.analysis.model.ExportExcelModel;
import PriroVan.bpm.render.analysis.view.BaseReportRender;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletResponse;

/**
 * Writes one analysis report to the response as an Excel sheet (an HTML table Excel opens).
 */
public class ReportExcelRender {

	private static final Logger log = LoggerFactory.getLogger(ReportExcelRender.class);

	/**
	 * Renders the report of the model as an Excel attachment
	 * @param response the response the sheet is written to
	 * @param model the model giving the report
	 */
	public void render(HttpServletResponse response, ExportExcelModel model) {
		log.logParameters("render", new Object[] { response, model });
		AbstractBaseReport baseReport = model.getAnalysisReport();
		BaseReportRender excelRender = ExcelRenderFactory.getInstance().getBaseReport(baseReport);
		String table = excelRender.render();

		String fileName = baseReport.getAlias() != null ? baseReport.getAlias() : "Report";
		response.setContentType("application/vnd.ms-excel; charset=UTF-8");
		response.setCharacterEncoding("UTF-8");
		response.setHeader("Content-Disposition", "attachment; filename=\"" + fileName + ".xls\"");
		try {
			PrintWriter out = response.getWriter();
			out.print("<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\"></head><body>");
			out.print(table);
			out.print("</body></html>");
			out.close();
		} catch (IOException ex) {
			throw new PriroVanRuntimeException(ex);
		}
	}
}
