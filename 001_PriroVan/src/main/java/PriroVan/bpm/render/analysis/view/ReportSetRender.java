package PriroVan.bpm.render.analysis.view;

import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.analysis.model.reports.AbstractBaseReport;
import PriroVan.bpm.render.analysis.model.ReportSetModel;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportSetRender {

	/**
	 * Scrive alla response il json che renderizza UN report (e NON il ReportSet contenitore)
	 */
	public void render(final HttpServletResponse response, final ReportSetModel model) {

		// Stays empty only if building the error JSON itself fails; the finally block then writes
		// an empty body before the exception propagates.
		String result = "";

		try {
			// Renderizzo il report
			AbstractBaseReport baseReport = model.getAnalysisReport();

			// Trasformo il report in JSON
			JSONBaseReport jsonRender = JSONFactory.getInstance().getJSONReport(baseReport);
			result = jsonRender.render().toString();
		}
		catch (final Exception ex) {
			// Informo il messaggio di errore al cliente
			JSONObject jsData = new JSONObject();
			try {
				// Any failure is reported to the client as a JSON object with key "ERROR" instead
				// of propagating, so the response always carries a body.
				jsData.put("ERROR", ex.getMessage());
				result = jsData.toString();
			}
			catch (final JSONException e) {
				throw new PriroVanRuntimeException(e);
			}

		}
		finally {
			// Runs on every path and closes the writer, so nothing else can be written to this
			// response afterwards.
			try {
				final PrintWriter out = response.getWriter();
				out.print(result);
				out.close();
			}
			catch (final IOException ex) {
				throw new RuntimeException(ex.getMessage());
			}
		}
	}
}
