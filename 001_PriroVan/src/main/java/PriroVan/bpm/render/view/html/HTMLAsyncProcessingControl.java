/*
 * Renders the waiting view for an asynchronous activity. It writes a table with the process name
 * and case number, a hidden error table with a link calling changeToWidget, and a table with a
 * progress image and the task name. A script then calls verifyAsynchActivities three seconds
 * later. Fixed texts come from the resource manager, and process and task names are escaped before
 * output.
 */
package PriroVan.bpm.render.view.html;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.model.controls.ProcessAsyncProcessingControl;
import PriroVan.bpm.render.view.PriroVanServletContext;

import java.io.IOException;
import java.io.PrintWriter;

public class HTMLAsyncProcessingControl extends HTMLProcessDataControl {
	
	private Logger log = LoggerFactory.getLogger(HTMLProcessRouting.class);
	
	public HTMLAsyncProcessingControl(ProcessAsyncProcessingControl control) {
		super( control, false);
	}

	@Override
	void renderProcessControl(PriroVanServletContext context) {
        log.logParameters("render", context);
		PrintWriter out = null;
		try {
			out = context.getResponse().getWriter();
			
			ProcessAsyncProcessingControl processAsyncControl = ((ProcessAsyncProcessingControl)this.getControl());
			
			out.println("<table border='0' name=\"BAAsyncProcessingTable\" id=\"BAAsyncProcessingTable\">");
			
			out.print("<tr><td><b>");
			out.print(CResourceManager.get_RM().GetString("AsyncProcessMessage"));
			out.print("</b></td><td><div id=\"BAAsynchProcessDN\" name=\"BAAsynchProcessDN\">");
			// A null name falls back to the localized unavailable message; a non-null name is
			// escaped because it is written inside HTML.
			if(processAsyncControl.getProcessDisplayName()!=null)
				out.print(escapeHtml(processAsyncControl.getProcessDisplayName()));
			else
				out.print(CResourceManager.get_RM().GetString("AsyncWorkItemUnavailableMessage"));
			out.print("</div></td></tr>");
			
			out.print("<tr><td><b>");
			out.print(CResourceManager.get_RM().GetString("AsyncCaseNumberMessage"));
			out.print("</b></td><td>");
			out.print(context.getResponseInfo().getCaseInfo().getCaseNumber());
			out.print("</td></tr>");
			out.print("</table>");
			
			// The error table starts hidden with display:none, so only script can reveal it.
			out.println("<table border='0' name=\"BAAsyncErrorTable\" id=\"BAAsyncErrorTable\" style=\"display:none\">");
			out.print("<tr><td class=\"WarningMessage\"><b>");
			out.print(CResourceManager.get_RM().GetString("AsynchWorkitemError_Message"));
			out.print("</b></td></tr>");
			out.print("<tr><td>");
			out.print(String.format("<a href=\"javascript:changeToWidget()\">%s</a>", CResourceManager.get_RM().GetString("AsynchWorkitemError_PendingLink")));
			out.print("</td></tr>");
			out.print("</table>");
			
			out.println("<table border='0' width='100%' name=\"BAAsyncProcessingTableImg\" id=\"BAAsyncProcessingTableImg\">");
			out.println("<tr><td align='center'>");
			out.print("<img src=\"../../img/img/barra/processing.gif\">");
			out.print("</td></tr>");
			out.print("<tr><td align=\"center\" style=\"font-size: 12px;FONT-WEIGHT: bold\">");
			out.print("<div id=\"BAAsynchTaskDN\" name=\"BAAsynchTaskDN\">");
			// The processing label is followed by a space, then the task name or the unavailable
			// message.
			out.print(CResourceManager.get_RM().GetString("AsyncProcessingMessage")  + " ");
			if(processAsyncControl.getTaskDisplayName()!=null)
				out.print(escapeHtml(processAsyncControl.getTaskDisplayName()));
			else
				out.print(CResourceManager.get_RM().GetString("AsyncWorkItemUnavailableMessage"));
			out.print("</div></td></tr>");

			out.print("</table>");
			
			// Polls the asynchronous activities after 3 seconds
			out.println("<script languaje='javascript'>");
			// The call runs once, 3000 ms after this script runs; setTimeout receives the code as
			// a string.
			out.println("window.setTimeout(\"verifyAsynchActivities();\", 3000);");
			out.println("</script>");

		} catch (IOException ex) {
			// The IOException from getting the writer is wrapped unchecked, since the method
			// declares no checked exceptions.
			throw new RuntimeException(ex);
		}
	}

	/**
	 * Turns & < > " and ' into entities; null text would fail on length(), so callers check for
	 * null first.
	 */
	private static String escapeHtml(String text) {
		StringBuilder sb = new StringBuilder(text.length());
		for (char c : text.toCharArray()) {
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
