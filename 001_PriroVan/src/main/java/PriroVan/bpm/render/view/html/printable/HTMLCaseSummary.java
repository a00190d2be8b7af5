/*
 * Prints a case summary block: an outer framed table holding an inner label/value table. The inner
 * table shows the case number, solution date and creator, then a row for a completed or aborted
 * case. The case number comes from the response info's case info, and the other values come from
 * the CaseSummary control. The solution date is converted with net2java and printed as a short
 * date in the user's UI locale. The creator name and abort cause pass through escapeHtml before
 * output.
 */
package PriroVan.bpm.render.view.html.printable;

import PriroVan.Defs.EProcessState;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.PAL.Util.Format.DateFormat;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.model.ResponseInfo;
import PriroVan.bpm.render.model.controls.CaseSummary;
import PriroVan.bpm.render.view.PriroVanServletContext;
import PriroVan.bpm.render.view.RenderContext;
import PriroVan.bpm.render.view.html.HTMLControl;
import PriroVan.bpm.resources.LocaleCache;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;
import java.util.Locale;

public class HTMLCaseSummary extends HTMLControl {

	private Logger log = LoggerFactory.getLogger(HTMLCaseSummary.class);

	public HTMLCaseSummary(final CaseSummary control) {
		super(control);
	}

	@Override
	public void render(final RenderContext context) {
		log.logParameters("render", context);
		try {
			final PriroVanServletContext servcontext = (PriroVanServletContext) context;
			final ResponseInfo info = servcontext.getResponseInfo();
			final PrintWriter out = servcontext.getResponse().getWriter();
			final CaseSummary summary = (CaseSummary) getControl();

			out.println("<br>");
			out.println("<table class=\"BACaseInformation\" cellpadding=10>");
			out.println("<tr><td>");
			out.println("<table cellspacing=\"0\" cellpadding=\"0\">");
			// Row labels come from the resource manager, so their text follows the current
			// resources.
			out.println(new StringBuilder("<tr><td>").append(CResourceManager.get_RM().GetString("CaseSummaryCreationNumber")).append("</td>").toString());
			out.println(new StringBuilder("<td>").append(info.getCaseInfo().getCaseNumber()).append("</td></tr>").toString());
			out.println(new StringBuilder("<tr><td>").append(CResourceManager.get_RM().GetString("CaseSummarySolutionDate")).append("</td>").toString());
			out.println("<td>");

			final Locale renderLocale = LocaleCache.getUserUILocale();
			// net2java's result is cast to Date, so the solution date must convert to a
			// java.util.Date.
			out.println(DateFormat.getShortDate(renderLocale, (Date) BAPropertyUtils.net2java(summary.getSolutionDate())));
			out.println("</td></tr>");
			out.println(new StringBuilder("<tr><td>").append(CResourceManager.get_RM().GetString("CaseSummaryCreatedBy")).append("</td>").toString());
			out.println(new StringBuilder("<td>").append(escapeHtml(summary.getCreatorInfo().getFullName())).append("</td></tr>").toString());
			// The two states are compared through their numeric value__ codes. Completed and
			// Aborted are checked separately, and any other state adds no row.
			if (EProcessState.Completed.value__ == summary.getProcessState().value__)
				out.println("<tr><td colspan=2>Case Closed</td></tr>");

			if (EProcessState.Aborted.value__ == summary.getProcessState().value__) {
				// Unlike the rows above, these captions are fixed English text, not resource
				// lookups.
				out.println("<tr><td>Case Aborted, cause:</td>");
				out.println(new StringBuilder("<td>").append(escapeHtml(summary.getAbortCause())).append("</td></tr>").toString());
			}
			out.println("</table>");
			out.println("</td></tr>");
			out.println("</table>");
		}
		catch (final IOException e) {
			throw new PriroVanRuntimeException(e);
		}

	}

	/**
	 * Escapes in a single pass, so the ampersands it inserts are not escaped again. String.valueOf
	 * turns null into the text "null". For example, a<b & "c" becomes a&lt;b &amp; &quot;c&quot;.
	 */
	private static String escapeHtml(final Object value) {
		final String text = String.valueOf(value);
		final StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			final char c = text.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

}
