/*
 * Renders a row linking to the parent case: a localized label, a spacer cell, then an anchor that
 * requests Controller.do with action loadparent and the parent id, followed by the HTML-encoded
 * parent display name. Inside the case summary the row is written bare; otherwise it gets a table
 * of its own.
 */
package PriroVan.bpm.render.view.html;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.model.controls.ParentProcess;
import PriroVan.bpm.render.view.PriroVanServletContext;
import PriroVan.bpm.render.view.RenderContext;

import java.io.IOException;
import java.io.PrintWriter;

public class HTMLParentProcess extends HTMLControl{
	
	private Logger log = LoggerFactory.getLogger(HTMLParentProcess.class);
	
	public HTMLParentProcess(ParentProcess control) {
		super(control);		
	}
	
	@Override
	public void render(RenderContext context) {
		log.logParameters("render", context);
		
		try{
			PriroVanServletContext servletContext  = (PriroVanServletContext)context;
			PrintWriter out = servletContext.getResponse().getWriter();	
		
			ParentProcess parentProcess = (ParentProcess)this.getControl();		
			if(!parentProcess.isInsideCaseSummary())
				out.println("<table>");		

			out.println("<tr><td>"+CResourceManager.get_RM().GetString("CaseParentProcess")+"</td>");
			out.println("<td>&nbsp;&nbsp;</td>");
			
			out.print("<td>");
			out.print("<a href=\"Controller.do?h_action=loadparent&h_idCase="+parentProcess.getParentId()+"\">");
			out.print(parentProcess.getParentId()+"</a>&nbsp;"+HTMLFormatUtil.encodeToHTML(parentProcess.getParentDisplayName()));
			out.print("</td></tr>");
			
			// This tests the same flag as before the row, so the table tags open and close in
			// pairs.
			if(!parentProcess.isInsideCaseSummary())
				out.println("</table>");
			
		}catch(IOException e){
			throw new PriroVanRuntimeException(e);
		}
	}
}
