package PriroVan.bpm.render.view.html;

import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.model.EntityManagementRequestContext;
import PriroVan.bpm.render.model.ProcessRequestContext;
import PriroVan.bpm.render.model.QueriesRequestContext;
import PriroVan.bpm.render.model.RequestContext;
import PriroVan.bpm.render.model.controls.Form;
import PriroVan.bpm.render.model.controls.queryform.QueryForm;
import PriroVan.bpm.render.view.PriroVanServletContext;
import PriroVan.bpm.render.view.ControlRender;
import PriroVan.bpm.render.view.RenderContext;

import java.io.IOException;
import java.io.PrintWriter;

/**
 * Render class for html form control
 * 
 */

public class HTMLForm extends HTMLContainer {    	

	/**
	 * Renders a Form. Nested forms share one <form> element through the context's form-opened
	 * flag, and only the outermost one writes the form tag, hidden fields and table wrapper.
	 */
	private static final Logger log = LoggerFactory.getLogger(HTMLForm.class);

    /**
     * Defines whether this form is using default tab (as table) or it is using something
     * else. This is used for remove and avoid render of TR tags
     */
    private boolean usingDefaultTab = true;
    
    /**
     * This attribute is used to know the owner of the table 
     * and don't original the tags FORM and TABLE when
     * we tries to open childs FORM controls, remarking that HTMLForm is
     * a special case of an array
     */
    protected boolean formOpenedByMe = false;
    
    /**
     * Cosntructor parametrizado
     * @param control instancia en el modelo
     */
    public HTMLForm(Form control) {
        super(control);        
    }
    
    /**
     * Prints de default html table
     * @param context
     */
    protected void printTableHeader(PriroVanServletContext context) {
    	log.logParameters("printTableHeader",context);
        try {
            // Analyst could delete tabs options and will use a textwave control instead tabs
            // To avoid problems when the page showing, show only a default control tab for group ALL
            PrintWriter out = context.getResponse().getWriter();

            // Must match printTableFooter. Without the default tab this opens a table, row and
            // cell. With it, a div and table are opened.
            if (!this.isUsingDefaultTab()) {
                // If the form will have no tabs, the def tab will be printed
                out.println("<table cellSpacing=0 cellPadding=0 width='100%' border=0>");
                out.println("<tr>");
                out.println("<td><SPAN id=TabHTML></SPAN></td></tr><tr><td>");
            }
            else {
                out.println("\n<script language=\"JavaScript\">");
                // Declares a single tab id '1', matching the div id xpTab1 printed next.
                out.println(" var TabIds = new Array('1');");
                out.println("</script>\n");
                out.println("<div id='xpTab1' class='BAXPTab'><table class='BAXPTabTable' style='BORDER-TOP: 1px solid;' cellSpacing='0' cellPadding='4' width='100%' border='0' valign='top'>");
            }
        } catch (IOException e) {
            throw new PriroVanRuntimeException(e);
        }
    }

    /**
     * Prints default html table
     * @param context
     */
    private void printTableFooter(PriroVanServletContext context) {
    	log.logParameters("printTableFooter",context);
        try {
            // Analyst could delete tabs options and will use a textwave control instead tabs
            // To avoid problems when the page showing, show only a default control tab for group ALL
            PrintWriter out = context.getResponse().getWriter();
            // Closes the cell and row opened by the non-default-tab header, then the table. The
            // div is closed only in default-tab mode.
            if (!this.isUsingDefaultTab()) {
                out.println("</td></tr>");
            }
            out.println("</table>");
            if (isUsingDefaultTab()) {
                out.println("</div>");
            }
        } catch (IOException e) {
        	throw new PriroVanRuntimeException(e);
        }
    }

    /**
     * Renders hidden fields needed to execute process clients forms correctly
     */
    protected void printHiddenHeader(PriroVanServletContext context) {
    	try {
    		log.logParameters("printHiddenHeader",context);
    		PrintWriter out = context.getResponse().getWriter();
            if (context.getResponseInfo() != null) {
                RequestContext reqContext = context.getRequestInfo().getRequestContext();
                // A process context gets case fields and an entity management context gets entity
                // fields. Anything else is treated as a query, which then requires a
                // QueriesRequestContext and a QueryForm control.
                if (reqContext instanceof ProcessRequestContext) {
                    renderHiddenProcessFields(context);
                } else if (reqContext instanceof EntityManagementRequestContext){
                    renderHiddenEntityManagementFields(context);
                }
                else {
                    renderHiddenQueryFields(context);
                }
                
                String ctxName;
                // Expects a PageCache in the session under "pagecache". Its id is written unquoted
                // as a number.
                PageCache pageCache = (PageCache) context.getRequest().getSession().getAttribute("pagecache");
                out.println(String.format(
                        "<input type='hidden' name='h_pagecache' value=%d />",
                        pageCache.getId()));                
                out.println("<input type='hidden' name='h_action' />");
               
                ctxName = (String)context.getRequestInfo().getRequestContext().getContextValue("h_context");
                // h_context is written only when the context holds a value. It is escaped because
                // it sits inside a single-quoted attribute.
                if(ctxName != null) {
                	out.println("<input type='hidden' name='h_context' value='"+escapeAttribute(ctxName)+"'/>");	
                }
                
                out.println("<input type='hidden' name='h_clickedButton' />");
                out.println("<input type='hidden' name='h_clickedButtonXpath' />");
                out.println("<input type='hidden' name='h_joinSearchControl' />");            
                
            }
    	}
    	catch(IOException e) {
            throw new PriroVanRuntimeException(e);    		
    	}
    }

    /**
     * Escapes a text so it can be placed inside an HTML attribute value
     */
    private static String escapeAttribute(String text) {
        // Ampersands are replaced first, so entities made by later replacements are not escaped
        // twice. For example, "a<b" becomes "a&lt;b", not "a&amp;lt;b".
        return text.replace("&", "&amp;").replace("'", "&#39;").replace("\"", "&quot;")
                .replace("<", "&lt;").replace(">", "&gt;");
    }
    
    /**
     * Rendering form into HTML. Only the first (the real form) should be rendered, though 
     * it should blindly render all of its embedded controls (including forms)
     */
    public void renderHeader(RenderContext context) throws IOException
    {
    	log.logParameters("renderHeader",new Object[]{context});
    	
        PriroVanServletContext servcontext = (PriroVanServletContext) context;
        PrintWriter out = servcontext.getResponse().getWriter();
        
        // Reset on every render, so a form that finds another form already open never closes it in
        // renderFooter.
        formOpenedByMe = false;
        
        // Checks whether a form has been opened to avoid recursive calls
        if (!servcontext.isFormOpened()) {
        	
        	//Indicates that a new form was opened 
        	servcontext.setFormOpened(true);
        	// Pairs with the check in renderFooter. The form that sets the flag is the one that
        	// must clear it and close the tags.
        	formOpenedByMe = true;
            if (servcontext.getFormAction() != null) {
                out.println("<form name='bizagiform' action='"+servcontext.getFormAction()+"' method='post'>");
            }
            else {
                out.println("<form name='bizagiform' action='Controller.do' method='post'>");
            }
            // Writes form header information
            printHiddenHeader(servcontext);            
            
            // Writes the header of the form in html
            printTableHeader(servcontext);            
        }
    }
    
    /**
     * Renders the footer form 
     */
    public void renderFooter(RenderContext context) throws IOException 
    {
    	log.logParameters("renderFooter",new Object[]{context});
    	
    	PriroVanServletContext servcontext =(PriroVanServletContext) context;
        PrintWriter out = servcontext.getResponse().getWriter();
        
        if (isTrOpened())
        {
            out.println("</tr>");
            setTrOpened(false);
        } 
        
        // Only the opening form clears the flag and closes the table and form, so nested forms
        // leave the outer tags open. An open row is closed first, by any form.
        if (formOpenedByMe) {
        	// Takes unneeded form status
            servcontext.setFormOpened(false);
            
            printTableFooter(servcontext);
            
            out.println("</form>");
        }        	  
    }
    
    public void addControl(ControlRender control)
    {
        // A child form without the default tab, or any HTMLTab, switches this form off the default
        // tab. Nothing here switches it back on.
        if ((control instanceof HTMLForm) && !((HTMLForm)control).isUsingDefaultTab()) {
            // Set this form to not use default tab
            setUsingDefaultTab(false);
        }

        if (control instanceof HTMLTab)
        {
            // Set this form to not use default tab.
            setUsingDefaultTab(false);
        }
        
        super.addControl(control);
    }

    /**
     * @return whether this form uses the default tab.
     */
    public boolean isUsingDefaultTab() {
        return usingDefaultTab;
    }

    /**
     * @param useDefaultTab The useDefaultTab to set.
     */
    public void setUsingDefaultTab(boolean useDefaultTab) {
        this.usingDefaultTab = useDefaultTab;
    }

    /**
     * Renders hidden fields needed for working properly processos
     * @param context
     * @throws IOException
     */
    private void renderHiddenProcessFields(PriroVanServletContext context) throws IOException {    	
    	log.logParameters("renderHiddenProcessFields",context); 
    	
    	PrintWriter out = context.getResponse().getWriter();
    	out.println("<input type='hidden' name='h_idCase' value='" + context.getResponseInfo().getCaseInfo().getIdCase() + "' />");
        
        // Adds idWorkitem if it is relevant
        if (context.getResponseInfo().getCaseInfo().getIdWorkItem() != null) {
            out.println("<input type='hidden' name='h_idWorkitem' value='" + context.getResponseInfo().getCaseInfo().getIdWorkItem() + "' />");
        }
    }

    /**
     * Renders hidden fields needed for working properly in entity management
     * @param context
     * @throws IOException
     */
    private void renderHiddenEntityManagementFields(PriroVanServletContext context) throws IOException {    	
    	log.logParameters("renderHiddenEntityManagementFields",context); 
    	
    	PrintWriter out = context.getResponse().getWriter();
    	EntityManagementRequestContext requestContext = (EntityManagementRequestContext)context.getRequestInfo().getRequestContext();
    	
    	out.println(String.format("<input type='hidden' name='h_idscope' value='%d' />",requestContext.getIdScope()));
    	out.println(String.format("<input type='hidden' name='h_identity' value='%d' />",requestContext.getIdEntity()));
    	out.println(String.format("<input type='hidden' name='h_surrogatekey' value='%d' />",(Integer)requestContext.getSurrogateKey()));        
    }
    
    /**
     * Renders hidden fields needed to work properly in query mode
     * @param context
     */
    private void renderHiddenQueryFields(PriroVanServletContext context) throws IOException {
    	PrintWriter out = context.getResponse().getWriter();
        QueriesRequestContext requestContext = 
        	(QueriesRequestContext)context.getRequestInfo().getRequestContext();
    	
    	QueryForm control = (QueryForm)getControl();
    	
    	out.println(String.format("<input type='hidden' name='h_idQueryForm' value='%d' />",
                requestContext.getIdQueryForm()));

    	// h_idStoredQuery is written only for positive ids; zero or negative means no stored
    	// query.
    	if (requestContext.getIdStoredQuery() > 0) {
            out.println(String.format("<input type='hidden' name='h_idStoredQuery' value='%d' />",
                    requestContext.getIdStoredQuery()));
    	}
    	
    	out.println(String.format("<input type='hidden' name='h_idEnt' value='%d' />",
                control.getIdEntity()));    	
    	// %s writes the boolean as "true" or "false".
    	out.println(String.format("<input type='hidden' name='h_AllAppsSearch' value='%s' />",
                control.isQfAllAppsSearch()));
    	                    
    	out.println("<input type=hidden name='h_columnOrder' value=''>");
    	
    	// Checks whether the query will show all users records
        if (control.isQfSearchAllUsers()) {
	    	// I_USERS=ALL is sent only when the query form searches all users' records.
	    	out.println("<input type='hidden' name='I_USERS' value='ALL' />");
        }   	
    }
}
