/*
 * Writes an HTML summary of one case into the servlet response: an outer table holding an inner
 * table of label/value rows for case number, solution date, creator, current assignees, process
 * state and the parent process's own rendering. render builds the rows in a fixed order and calls
 * renderAssignees, which calls renderAssigneeList once for each non-empty assignee collection.
 * Labels come from the resource manager, and text taken from the case is passed through encodeHtml
 * before printing. An IOException from obtaining the writer is rethrown unchecked.
 */
package PriroVan.bpm.render.view.html;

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
import PriroVan.bpm.resources.LocaleCache;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;

/**
 * Render the Case Summary control
 * 
 */
public class HTMLCaseSummary extends HTMLControl
{
	/** Logger variable */
    private Logger log = LoggerFactory.getLogger(HTMLCaseSummary.class);
	
	/** Constructor */
	public HTMLCaseSummary(final CaseSummary control) {  
		super (control);
	}

	/**
     * Render the html.
     * 
     * @param context
     */
	public void render(final RenderContext context) { 
	    log.logParameters("render", context);
		try
		{
			// The context must be a PriroVanServletContext; any other RenderContext fails this
			// cast with ClassCastException.
			PriroVanServletContext servcontext = (PriroVanServletContext )context;
			ResponseInfo info = servcontext.getResponseInfo();
		    PrintWriter out = servcontext.getResponse().getWriter(); 
		    // Locale taken from LocaleCache and used below to format the solution date as a short
		    // date.
		    Locale renderLocale = LocaleCache.getUserUILocale();
		    
		    CaseSummary summary = (CaseSummary )getControl();                           
		    
		    //Begin - Case data
		    out.println("<br>");
		    out.println("<table class=\"BACaseInformation\" cellpadding=10>");
		    out.println("<tr><td>");
		    	out.println("<table cellspacing=\"0\" cellpadding=\"0\">");
		    	out.println("<tr><td>" + CResourceManager.get_RM().GetString("CaseSummaryCreationNumber") + "</td>");
		    	out.println("<td>&nbsp;&nbsp;</td><td>" + encodeHtml(info.getCaseInfo().getCaseNumber()) + "</td></tr>");
	
				out.println("<tr><td>" + CResourceManager.get_RM().GetString("CaseSummarySolutionDate") + "</td>");
				out.println("<td>&nbsp;&nbsp;</td><td>");
	            // The model's solution date goes through net2java and is then cast to Date before
	            // short-date formatting; a converted value that is not a Date fails the cast.
	            out.println(DateFormat.getShortDate(renderLocale, (Date )BAPropertyUtils.net2java(summary.getSolutionDate())));
	            out.println("</td></tr>");
	
				out.println("<tr><td>" + CResourceManager.get_RM().GetString("CaseSummaryCreatedBy") + "</td>");
		        out.println("<td>&nbsp;&nbsp;</td><td>" + encodeHtml(summary.getCreatorInfo().getFullName()) + "</td></tr>");
		        
		        //Render info about assignees
		        if (summary.getCurrentAssignees().size() > 0 || summary.getCurrentEventAssignees().size() > 0)
		        	renderAssignees(out);
	
		        // The parent process control is rendered through the factory into the same writer,
		        // so its HTML lands inside this inner table, after the creator and assignee rows
		        // and before the state rows.
		        if (summary.getParentProcess() != null) {
                    HTMLControl htmlparent = (HTMLControl)HTMLControlFactory.getInstance().getControl(summary.getParentProcess()); 
                    htmlparent.render(context);
		        }

                // States are compared by the enum's value__ field. Completed adds a full-width
                // row, Aborted adds a row with the encoded abort cause, and any other state adds
                // nothing.
                if (EProcessState.Completed.value__ == summary.getProcessState().value__)
		        	out.println("<tr><td colspan=3>" + CResourceManager.get_RM().GetString("ClosedCase") + "</td></tr>");       
                
                if (EProcessState.Aborted.value__	== summary.getProcessState().value__) {
                	out.println("<tr><td>Case Aborted, cause:</td>");
                	out.println("<td>&nbsp;&nbsp;</td><td>" + encodeHtml(summary.getAbortCause()) + "</td></tr>");       
                }
                
		        out.println("</table>");
		    out.println("</td></tr>");
		    //End of general data
		    out.println("</table>");
		} 
		catch(IOException e) 
		{
			// IOException from getWriter is wrapped in the unchecked PriroVanRuntimeException, so
			// render declares no checked exceptions.
			throw new PriroVanRuntimeException(e);
		}
	}
	
	/**
     * Render the information about current assignees of the process
     * 
     * @param out
     */
	private void renderAssignees(PrintWriter out) { 
	    // Called only when at least one collection is non-empty; each non-empty collection gets
	    // its own row, current assignees first and then event assignees.
	    CaseSummary summary = (CaseSummary )getControl();                           

        if (summary.getCurrentAssignees().size() > 0)
        {
  	    	out.println("<tr><td>" + CResourceManager.get_RM().GetString("CaseSummaryCurrentAssignee") + "</td><td>&nbsp;&nbsp;</td><td>");
	        renderAssigneeList(out, summary.getCurrentAssignees(), false);
	        out.println("</td></tr>");
        }
        if (summary.getCurrentEventAssignees().size() > 0)
        {
  	    	out.println("<tr><td>" + CResourceManager.get_RM().GetString("CaseSummaryCurrentEventAssignee") + "</td><td>&nbsp;&nbsp;</td><td>");
	        // true selects a different element id, so the two collapsible lists on one page toggle
	        // independently.
	        renderAssigneeList(out, summary.getCurrentEventAssignees(), true);
	        out.println("</td></tr>");
        }        
	}
	
	/**
     * Render the list of assignees, collapsible when there is more than one
     * 
     * @param out
     */
	private void renderAssigneeList(final PrintWriter out, final Collection<String> assignees, boolean events) { 
        // With two or more names the list is hidden behind a link; with one name the name is
        // printed as plain text; with none nothing is printed.
        if (assignees.size() > 1)
        {
        	// BA_CA is used for current assignees and BE_CA for event assignees.
        	String id = "BA_CA";
        	if (events)
        		id = "BE_CA";
        		
	        // The click handler flips display: the table starts as 'none' (length 4, so it is set
	        // to ''), which shows it; the next click finds '' (length 0) and sets 'none' again.
	        out.print("<a href=\"javascript:void(0)\" onclick=\"document.getElementById('" + id + "').style.display=document.getElementById('" + id + "').style.display.length>0?'':'none';\">");
	        out.print(CResourceManager.get_RM().GetString("CaseSummaryCurrentAssignedUsers"));
	        out.print("</a>");
	        
	        out.println("<table id=" + id + " style=\"display:none\">");
	        for(String userName: assignees)
	        	out.println("<tr><td>" + encodeHtml(userName) + "</td></tr>");
	        
	        out.println("</table>");
        }
        else if (assignees.size() == 1)
	        out.print(encodeHtml(assignees.iterator().next()));
	}

	/**
	 * Escapes the five HTML-significant characters so case text cannot break the markup; e.g. Tom
	 * & "Jo" becomes Tom &amp; &quot;Jo&quot;. A null argument becomes the text "null" through
	 * String.valueOf.
	 */
	private static String encodeHtml(Object value) {
		String text = String.valueOf(value);
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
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
