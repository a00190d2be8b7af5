/*
 * Renders a ProcessText control as table rows holding a header, a message and an optional extra
 * message. paintText first looks up the header and body strings from resource keys derived from
 * the text type. It then adjusts them per type, either by filling format placeholders with escaped
 * case data or by building extra HTML. Finally it writes each non-null part as its own row. A type
 * without a case throws UnsupportedOperationException. paintText is protected, and
 * HTMLProcessTextUsers calls it before adding its own rows.
 */
package PriroVan.bpm.render.view.html;

import PriroVan.PAL.Util.Format.DateFormat;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.model.CaseInfo;
import PriroVan.bpm.render.model.controls.GridProcessText;
import PriroVan.bpm.render.model.controls.ProcessText;
import PriroVan.bpm.render.model.controls.ProcessTextType;
import PriroVan.bpm.render.view.PriroVanServletContext;
import PriroVan.bpm.render.view.RenderContext;
import PriroVan.bpm.resources.LocaleCache;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Locale;

public class HTMLProcessText extends HTMLControl {
	
	private Logger log = LoggerFactory.getLogger(HTMLProcessText.class);
	
    public HTMLProcessText(ProcessText control) {
        super(control);
    }

    @Override
    public void render(RenderContext context) {
    	this.log.logParameters("render", context);
        ProcessText text =  (ProcessText) getControl();
        paintText((PriroVanServletContext)context, text);
    }

    protected void paintText(PriroVanServletContext context, ProcessText textControl) {
        try {
        	this.log.logParameters("paintLinks", new Object[] {
        		context,
        		textControl
        	});
        	
			ProcessTextType text = textControl.getTextType();
			PrintWriter out = context.getResponse().getWriter();

			//obtenemos el locale del usuario 
        	Locale renderLocale = LocaleCache.getUserUILocale();
			CaseInfo caseInfo = context.getResponseInfo().getCaseInfo();
			
			String header = null;

			// The header and message each stay null unless the text type enables them. The keys
			// are PROCESSTEXTHEADER_ or PROCESSTEXTMESSAGE_ followed by the type's string form.
			if (text.getUseTitle())
				header =
				    CResourceManager.get_RM().GetString("PROCESSTEXTHEADER_" + text.toString());

			String message = null;
			if (text.getUseBody())
				message =
				    CResourceManager.get_RM().GetString("PROCESSTEXTMESSAGE_" + text.toString());

			String additionalMessage = null;
			switch (text) {
				case NO_MORE_ITEMS :
				    // The header template gets "process - previous task" in its placeholder.
				    // Without a previous task, the header is dropped entirely.
				    if(caseInfo.getPreviousTask() != null)
				    {
					    String taskName = encodeText(caseInfo.getProcessDisplayName()) +
					    		" - " + encodeText(caseInfo.getPreviousTask().getDisplayName());
					    
					    header = String.format(header, taskName);
				    }
				    else
				    		header = null;
				    
				    // A missing customizedCaseFilter resource becomes an empty string, so the
				    // pending-items URL is still well formed. Otherwise the filter is appended to
				    // its query.
				    String customizedCaseFilter = CResourceManager.get_RM().GetString("customizedCaseFilter");
				    if (customizedCaseFilter == null){
				    	customizedCaseFilter = "";
				    }
				    
				    // The GoToPendings resource is a format string whose placeholder receives the
				    // pending-items list URL.
				    additionalMessage =
				        String.format(CResourceManager.get_RM().GetString("GoToPendings"), "../../App/ListaDetalle/listaitems.aspx?orden=radNumber&I_PROCESSSTATE=Running" + customizedCaseFilter);
				    break;
				case READ_ONLY_ACCESS   :
				case NO_ACCESS          :
					  // For these access types, " - application - process" is appended to the
					  // header only when the case has an application display name.
					  if (caseInfo.getApplicationDisplayName() != null)
				    header += " - " + encodeText(caseInfo.getApplicationDisplayName()) + " - " + encodeText(caseInfo.getProcessDisplayName());
				    break;
				case CLOSED             :
					  // The closed-case message is used as a template only when an application
					  // name exists. Otherwise the raw resource text is printed as it is.
					  if (caseInfo.getApplicationDisplayName() != null)
				    message = String.format(message, encodeText(caseInfo.getApplicationDisplayName()) + " - " + encodeText(caseInfo.getProcessDisplayName()));
				    break;
				case CASE_CREATED       :
					
					//Utilizamos el locale para obtener la fecha corta
					StringBuilder HTMLCaseInfo = new StringBuilder();
					HTMLCaseInfo.append("<table><tr><td><b>");
					HTMLCaseInfo.append(message);
					HTMLCaseInfo.append("</b></td><td>");
					HTMLCaseInfo.append(String.format("<a href=\"Controller.do?h_action=loadtask&h_idCase=%d\">%s</a>", caseInfo.getIdCase(), encodeText(String.valueOf(caseInfo.getCaseNumber()))));
					HTMLCaseInfo.append("</td></tr><tr><td><b>");
					HTMLCaseInfo.append(CResourceManager.get_RM().GetString("CaseSummarySolutionDate"));
					HTMLCaseInfo.append("</b></td><td>");
					HTMLCaseInfo.append(DateFormat.getShortDate(renderLocale,caseInfo.getSolutionDate()));
					HTMLCaseInfo.append("</td></tr></table>");
					message = HTMLCaseInfo.toString(); 
				    break;
				case ADD_GRID_RECORD    :
				case EDIT_GRID_RECORD   :
				    // For grid record texts, the control must be a GridProcessText. When it comes
				    // from a label, the relation name itself is the header; otherwise the name
				    // fills the header template. The body is always suppressed.
				    GridProcessText gridProcessText = (GridProcessText) textControl;

				    if (gridProcessText.isFromLabel())
				        header = encodeText(gridProcessText.getRelationDisplayName());
				    else
				        header = String.format(header, encodeText(gridProcessText.getRelationDisplayName()));

				    message = null;
				    break;
				case DELEGATED_WORKITEM :
				    message = "<B>" + message + "</B>";
				    break;
				default                 :
				    throw new UnsupportedOperationException("Unknown process text");
			}

			// The header and message are printed unescaped because they may contain markup built
			// above. Case data inside them was already escaped at the point where it was inserted.
			if (header != null) {
				    out.print("<tr>");
				    out.print("<td class=\"header\">");
				    out.print(header);
				    out.print("</td></tr>");
			}
			if (message != null) {
				// An empty row separates the message from the header above it. The additional
				// message gets the same separator.
				out.print("<tr><td></td></tr>");
				out.print("<tr>");
				    out.print("<td>");
				    out.print(message);
				    out.print("</td></tr>");
			}

			if (additionalMessage != null){
				out.print("<tr><td></td></tr>");				
				out.print("<tr><td>");
				out.print(additionalMessage);
				out.print("</td></tr>");
			}
        } catch (IOException e) {
            throw new PriroVanRuntimeException(e);
        }
    }

    /**
     * Entity-escapes &, <, >, " and ' and returns null for null. This lets the optional display
     * names from CaseInfo be passed in directly.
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
