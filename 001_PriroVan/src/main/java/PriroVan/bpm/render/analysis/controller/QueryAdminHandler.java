package PriroVan.bpm.render.analysis.controller;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.analysis.model.vo.UserQueryTO;
import PriroVan.bpm.render.analysis.model.AnalysisQueryModel;
import PriroVan.bpm.render.analysis.view.ActionType;
import PriroVan.bpm.render.analysis.view.DateOffsetType;
import PriroVan.bpm.render.analysis.view.DateRangeType;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.JSONObject;

public class QueryAdminHandler extends AbstractHandler {

	private static final Logger log = LoggerFactory.getLogger(QueryAdminHandler.class);

	@Override
	public void processRequest(HttpServletRequest request, HttpServletResponse response) {
		PrintWriter out = null;
		String result = "";
		try {
			AnalysisQueryModel model = new AnalysisQueryModel();
			// A missing or non-numeric action parameter throws here and is reported through the
			// catch below like any other failure.
			int idAction = Integer.parseInt(request.getParameter("action"));
			if (ActionType.parseType(idAction).equals(ActionType.DELETE_ANALYSIS_QUERY)) {
				model.deleteQuery(Integer.parseInt(request.getParameter("idUserQuery")));
				JSONObject jsData = new JSONObject();
				jsData.put("done", "1");
				// The id is echoed as the raw parameter string, so a request with idUserQuery=42
				// gets done "1" and id "42".
				jsData.put("id", request.getParameter("idUserQuery"));
				result = jsData.toString();				
			} else {
				// The save path leaves result empty, so a successful save returns an empty body.
				model.saveQuery(this.getUserQueryParameters(request));
			}
		} catch (Exception ex) {
			// Any failure, parse errors and model exceptions alike, replaces the body with the
			// exception's message.
			result = ex.getMessage();
		} finally {
			// Runs on every path so a body is always written; only a failure to obtain the writer
			// escapes, wrapped in a RuntimeException.
			try {
				out = response.getWriter();
				out.print(result);
				out.close();
			} catch (IOException ex) {
				throw new RuntimeException(ex.getMessage());
			}
		}
	}

	private UserQueryTO getUserQueryParameters(HttpServletRequest request) {
		UserQueryTO userQuery = new UserQueryTO();

		// An absent or empty parameter leaves its field untouched; a non-numeric id throws
		// NumberFormatException up to processRequest.
		if (request.getParameter("idReportSet") != null && !request.getParameter("idReportSet").isEmpty())
			userQuery.setIdReportSet(Integer.parseInt(request.getParameter("idReportSet")));

		// "-1" counts as "not selected" for workflow, class, counter and stopwatch, but not for
		// report set or query id.
		if (request.getParameter("idWorkflow") != null && !request.getParameter("idWorkflow").isEmpty()
			&& !request.getParameter("idWorkflow").equals("-1"))
			userQuery.setIdWorkflow(Integer.parseInt(request.getParameter("idWorkflow")));

		if (request.getParameter("idWfClass") != null && !request.getParameter("idWfClass").isEmpty()
			&& !request.getParameter("idWfClass").equals("-1"))
			userQuery.setIdWfclass(Integer.parseInt(request.getParameter("idWfClass")));

		if (request.getParameter("userFilters") != null && !request.getParameter("userFilters").isEmpty())
			userQuery.setDimensionFilters(request.getParameter("userFilters"));

		if (request.getParameter("idUserQuery") != null && !request.getParameter("idUserQuery").isEmpty())
			userQuery.setIdQuery(Integer.parseInt(request.getParameter("idUserQuery")));

		if (request.getParameter("queryName") != null && !request.getParameter("queryName").isEmpty())
			userQuery.setQryName(request.getParameter("queryName"));

		// An absent description is stored as a single space rather than left unset.
		if (request.getParameter("queryDescription") != null && !request.getParameter("queryDescription").isEmpty())
			userQuery.setQryDescription(request.getParameter("queryDescription"));
		else userQuery.setQryDescription(" ");

		if (request.getParameter("idCounter") != null && !request.getParameter("idCounter").isEmpty()
			&& !request.getParameter("idCounter").equals("-1"))
			userQuery.setIdCounter(Integer.parseInt(request.getParameter("idCounter")));

		if (request.getParameter("idStopwatch") != null && !request.getParameter("idStopwatch").isEmpty()
			&& !request.getParameter("idStopwatch").equals("-1"))
			userQuery.setIdStopwatch(Integer.parseInt(request.getParameter("idStopwatch")));

		// Parameter for define the date interval
		if (request.getParameter("fixedRange") != null && !request.getParameter("fixedRange").isEmpty()) {
			String fixedRange = request.getParameter("fixedRange");
			// valueOf needs the exact enum constant name; any other text throws
			// IllegalArgumentException, whose message processRequest sends back.
			DateRangeType dateRangeType = DateRangeType.valueOf(fixedRange);
			// The interval end is fixed at an offset of zero days; the start takes its offset unit
			// and length from the range type.
			userQuery.setIdToOffsetType(DateOffsetType.Days.getId());
			userQuery.setToOffsetLength(0);
			userQuery.setIdFromOffsetType(dateRangeType.getDateOffsetType().getId());
			userQuery.setFromOffsetLength(dateRangeType.getOffsetCount());
		}

		log.logReturnValue("getUserQueryParameters", userQuery);
		return userQuery;
	}
}
