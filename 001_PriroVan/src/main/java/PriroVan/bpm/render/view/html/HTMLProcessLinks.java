/*
 * Renders a ProcessLinks control as a one-row HTML table of icon links, written directly to the
 * servlet response. render hands the context to paintLinks, which maps each ProcessLinkType to an
 * icon, tooltip, destination, optional click script and optional target, then calls paintLink once
 * per type to write the anchor. Tooltips and link labels come from CResourceManager resource keys.
 * An IOException from the writer is rethrown as PriroVanRuntimeException.
 */
package PriroVan.bpm.render.view.html;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.model.controls.ProcessLinkType;
import PriroVan.bpm.render.model.controls.ProcessLinks;
import PriroVan.bpm.render.view.PriroVanServletContext;
import PriroVan.bpm.render.view.RenderContext;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.URLEncoder;

public class HTMLProcessLinks extends HTMLControl {
	
	private Logger log = LoggerFactory.getLogger(HTMLProcessLinks.class);
	
    public HTMLProcessLinks(ProcessLinks control) {
        super(control);
    }

    @Override
    public void render(RenderContext context) {
    	this.log.logParameters("render", context);
        // The cast requires the render context to be a PriroVanServletContext; any other
        // RenderContext fails here with a ClassCastException.
        paintLinks((PriroVanServletContext) context);
    }

    /**
     * Writes one anchor followed by two non-breaking spaces, which keeps consecutive links in the
     * same cell apart. When imgUrl is set, the image with imgTitle as its tooltip replaces the
     * label, so the label only shows for link types without an icon.
     */
    private void paintLink(
        PriroVanServletContext context,
        String imgUrl,
        String imgTitle,
        String label,
        String href,
        String onClick,
        String target) {
    	this.log.logParameters("paintLink", new Object[] {
    		context,
    		imgUrl,
    		imgTitle,
    		label,
    		href,
    		onClick,
    		target
    	});
        try {
            PrintWriter printWriter = context.getResponse().getWriter();
            printWriter.print("<a");
            // The href is entity-escaped, so the ampersands in query strings such as the state-log
            // URL appear as &amp; inside the attribute.
            printWriter.print(String.format(" href=\"%s\" ", encodeText(href)));
            // The target and onClick attributes are written only when non-null, so help links get
            // a target and the printable link gets a script.
            if (target != null)
                printWriter.print("target=\"" + target + "\"");
            if (onClick != null)
                printWriter.print(" onClick=\"" + onClick + "\"");
            printWriter.print(">");
            if (imgUrl != null) //show image
                printWriter.print(String.format("<img border=0 src=\"%s\" title=\"%s\">", imgUrl, imgTitle));
            else
                printWriter.print(label);
            printWriter.print("</a>&nbsp;&nbsp;");
        } catch (IOException e) {
            throw new PriroVanRuntimeException(e);
        }
    }

    private void paintLinks(PriroVanServletContext context) {
        try {
        	this.log.logParameters("paintLinks", context);
			ProcessLinks links = (ProcessLinks) getControl();

			// With no link types, nothing is written at all, not even an empty table.
			if (links.getLinkTypes().size() == 0)
			    return;
			
			PrintWriter	out 				= null;
				
			// All links share this single cell. paintLink asks the same response for its writer,
			// and the servlet API returns the same writer each time, so its anchors land between
			// these opening tags and the closing tags below.
			out	=	context.getResponse().getWriter();
			out.println("<table>");
			out.print("<tr>");
			out.print("<td>");
			
			for (ProcessLinkType link : links.getLinkTypes()) {
			    String label = null;
			    String imgUrl = null;
			    String onClick = null;
			    String href = null;
			    String target = null;
			    String imgTitle = null;
			
			    switch (link) {
			        case STATELOG:
			            imgUrl = "../../img/WorkPortal/StateLogIcon.png";
			            onClick = null;
			            // The state-log page gets a return address back to this task. The loadtask
			            // URL is built first and then URL-encoded as a whole so that it travels as
			            // the single ReturnURL parameter. For example, idCase 42 with work item 7
			            // gives
			            // ../../app/listadetalle/Controller.do?h_action=loadtask&h_idCase=42&h_idWorkitem=7,
			            // and encoding turns its ? and & into %3F and %26.
			            int idCase = context.getResponseInfo().getCaseInfo().getIdCase();
			            Integer idWorkItem = context.getResponseInfo().getCaseInfo().getIdWorkItem();
			            String returnURL = String.format(
			                "../../app/listadetalle/Controller.do?h_action=loadtask&h_idCase=%d",
			                idCase);
			            if (idWorkItem != null)
			                returnURL = String.format(returnURL + "&h_idWorkitem=%d", idWorkItem);
			            // With the "UTF-8" charset name, URLEncoder.encode declares
			            // UnsupportedEncodingException, an IOException, which the catch below also
			            // handles.
			            returnURL = URLEncoder.encode(returnURL, "UTF-8");
			            href =
			                String.format(
			                    "../../App/Log/log.aspx?idCase=%d&logtype=s&ReturnURL=%s",
			                    idCase,
			                    returnURL);
			
			            imgTitle = CResourceManager.get_RM().GetString("StateLog");
			            break;
			        case PRINTABLEVERSION:
			            imgUrl = "../../img/WorkPortal/PrintableIcon.png";
			            // The printable version opens in a popup through a page-level openWindow
			            // script. The javascript:void(0) href keeps the anchor itself from
			            // navigating.
			            onClick = "openWindow('PrintableVersionController.do?action=printableversion',800, 600 ,1 ,1 ,0 ,0 ,1 ,10 ,10 );";
			            href = "javascript:void(0)";
			
			            imgTitle = CResourceManager.get_RM().GetString("PrintableVersion");
			            break;
			        case TASKHELP:
			            imgUrl = "../../img/WorkPortal/HelpPage.png";
			            // Both help links open the configured task or process help URL in a new
			            // window.
			            target = "_blank";
			            onClick = null;
			            href = context.getResponseInfo().getCaseInfo().getCurrentTask().getUrlHelp();
			            imgTitle = CResourceManager.get_RM().GetString("TaskHelpURL");
			
			            break;
			        case PROCESSHELP:
			            imgUrl = "../../img/WorkPortal/WFClassHelpPage.png";
			            target = "_blank";
			            onClick = null;
			            href = context.getResponseInfo().getCaseInfo().getProcessHelpURL();
			            imgTitle = CResourceManager.get_RM().GetString("WFClassHelpURL");
			            break;
			        default:
			            break;
			    }
			    // The label is looked up for every type, including unmatched ones. It is displayed
			    // only when no icon was chosen above.
			    label =
			        CResourceManager.get_RM().GetString("PROCESSLINK_" + link.toString());
			
			    paintLink(context, imgUrl, imgTitle, label, href, onClick, target);
			}
			out.println("</td></tr>");
			out.println("</table>");
        } catch (IOException e) {
            throw new PriroVanRuntimeException(e);
        }
    }

    /**
     * Replaces the five HTML-special characters with entities and returns null for null input, so
     * callers can pass optional values straight through. For example, a"b&c becomes
     * a&quot;b&amp;c. The builder starts at the input length and grows as entities lengthen the
     * text.
     */
    private static String encodeText(String value) {
        if (value == null)
            return null;
        StringBuilder sb = new StringBuilder(value.length());
        for (char c : value.toCharArray()) {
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
