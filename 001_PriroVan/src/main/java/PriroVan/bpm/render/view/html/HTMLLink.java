/*
 * Renders a link control into the servlet response; read-only links become bold display text. An
 * editable link becomes an anchor whose href is either a plain URL taken from the value, default
 * value or display name, or a JavaScript call that submits the form with the link's render id. The
 * plain URL is used only when the display form id is 0, and other ids lead to the script href.
 * render rethrows writer failures unchecked and afterwards renames the control to "link_" plus its
 * id.
 */
package PriroVan.bpm.render.view.html;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.model.controls.Link;
import PriroVan.bpm.render.view.PriroVanServletContext;
import PriroVan.bpm.render.view.RenderContext;

import java.io.IOException;
import java.io.PrintWriter;

public class HTMLLink extends HTMLControlLabel {

	private static final Logger log = LoggerFactory.getLogger(HTMLLink.class);

    public HTMLLink(Link control) {
        super(control);
    }

    public void render(RenderContext context){

    	try {
        	log.logParameters("render", new Object[] {context});
    		PriroVanServletContext servcontext = (PriroVanServletContext)context;
            Link lnk = (Link) getControl();
            
            addSession(servcontext);

	    	if( lnk.getEditable() ) {
	    		renderEditable(servcontext);
	    	} else {
	    		renderReadOnly(servcontext);
	    	}
	    	
	    	// The rename happens after output, so the markup just written used the previous name
	    	// and only later getControlName calls see link_<id>.
	    	this.setControlName("link_"+lnk.getId());

    	}
    	catch (IOException e) {
    		throw new PriroVanRuntimeException(e);
    	}
	}

    private void renderEditable(PriroVanServletContext context) throws IOException{
    	PrintWriter out = context.getResponse().getWriter();
    	  Link lnk = (Link) getControl();

    	  boolean isEmpty = false;

    	  // A link with a display form and an xPath but no value writes only its display name and
    	  // the LinkEmptyEntity text, with no anchor.
    	  if ((lnk.getIdDisplayForm() > 0) && (lnk.getXpath() != null) && (lnk.getValue() == null) ) {
    		  isEmpty = true;
    	  }

    	  if (!isEmpty) {

    		  String href = calculateHRef(lnk);
	        	out.print("<a id='"+ this.getFocusName() +"' href=\"");
	        	// An empty href with a nonzero display form id switches to script navigation.
	        	// Without pop-up it sets hidden fields and submits the form. With pop-up it posts
	        	// by AJAX to Controller.do with the case number and work item and passes the reply
	        	// to executeDialog.
	        	if (((href == null) || (href.length() == 0)) && (lnk.getIdDisplayForm() != 0)) {
	        		if(!lnk.getOpenAsPopUp())
	        		{
	        			href = "javascript:";
	        			String xPath = HTMLUtil.HTMLIDToXPath(this.getControlName());
	        			// Set the for xPath
			    		if(!xPath.equals(lnk.getXpath()) && (!xPath.startsWith("h_TempName_")))
			    		{
			    			// The grid xPath is sent only when the xPath derived from the control
			    			// name differs from the link's own and the name is not an h_TempName_
			    			// name.
			    			href+= "CreateValue('bizagiform', 'h_idGridLinkXPath', '" + xPath + "');";
			    		}
	    	            href += "CreateValue('bizagiform', 'h_idrender', '" + lnk.getId() + "');executeSubmit('link');";
	        		} else {
	        			href = "javascript:submitAjax('bizagiform','Controller.do?";
	        			href += "h_action=link";
	        			href += "&h_idrender=" + lnk.getId();
	        			href += "&h_idCase=" + context.getResponseInfo().getCaseInfo().getCaseNumber();
	        			href += "&h_idWorkitem=" + context.getResponseInfo().getCaseInfo().getIdWorkItem();
	        			href += "',executeDialog);";
	        		}
	        	}
				out.print(href);
				out.print("\"");
				// Key code 8 is Backspace; its default action is cancelled while the link has
				// focus.
				out.print(" onkeydown=\"if (event.keyCode == 8) event.returnValue=false;\"");
	        	if(lnk.getOpenAsPopUp())
	        	{
	        		// For pop-up links the click proceeds only if submitValidation passes;
	        		// otherwise bOnSubmit and the cursor are reset and the click is cancelled.
	        		String validation = "if (submitValidation() ) { return true; } else { bOnSubmit = false; document.body.style.cursor='default'; return false; };";
		        	out.print(" onclick=\"" + validation + "\"");
	        	}
	        	out.print(" >");

	        	out.print(lnk.getDisplayName());
	        	out.print("</a>");
    	  } else {
    		  out.print(lnk.getDisplayName());
    		  out.print(CResourceManager.get_RM().GetString("LinkEmptyEntity"));
    	  }
    }

    private void renderReadOnly(PriroVanServletContext context) throws IOException{
    	  PrintWriter out = context.getResponse().getWriter();
    	  Link lnk = (Link) getControl();
    	  // Read-only output is just the bold display name, with no anchor and no hidden field.
    	  out.print("<b>"+lnk.getDisplayName()+"</b>");
    }

    private String calculateHRef(Link lnk){
    	log.logParameters("calculateHRef", new Object[] {lnk});
    	String href = null;

    	// Sources are tried in order: a String value, then a non-empty default value, then a
    	// non-empty display name. A nonzero display form id skips all three and the result is "".
    	if (lnk.getIdDisplayForm() == 0) {
    		if (lnk.getValue() instanceof String){
    			href = (String)lnk.getValue();
    		}
    		else if (lnk.getDefaultValue() != null && !(lnk.getDefaultValue().toString().length() <= 0)){
    			href = lnk.getDefaultValue().toString();
    		}
    		else if ( (lnk.getDisplayName() != null) && ((lnk.getDisplayName().length() > 0) & (lnk.getIdDisplayForm() == 0)) ){
    			href = lnk.getDisplayName();
    		}
    	}

    	if ( (href != null) && (href.length() > 0) ) { // This is a simply link
    		// This fix is needed to bring some better handling to the link in case of it
    		// has been serialized (with quotes) and no protocol has been specified

    		if (href.startsWith("'") && href.endsWith("'"))
    			href = href.substring(1, (href.length() - 1));

    		// Check if we have a propper URL to create or maybe we have
    		// to append the http protocol

    		boolean isHttp = href.startsWith("http://") || href.startsWith("https://");

    		if (!isHttp) {
    			href = "http://" + href;
    		}

    		href = HTMLFormatUtil.encodeToHTML(href);
    		href += "\" target=\"_blank" ;
    	} else {
    		href = "";
    	}

    	log.logReturnValue("calculateHRef", href);
		return href;
	}
}
