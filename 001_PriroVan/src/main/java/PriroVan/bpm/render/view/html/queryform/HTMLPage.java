/*
 * Writes the complete HTML page for a query screen straight to the servlet response. For three
 * actions it shows a search form made of child control renderers, and for any other action it
 * shows a save form with name, description, sharing, optional edit criteria and hidden fields.
 * render drives the fixed sequence: head, body, table header, the chosen form, table footer,
 * scripts and footer, with header and footer methods opening and closing the same layout table.
 * The button type of the request picks the body handlers, the inline scripts, the buttons and
 * which hidden fields are written. render stores that button type in a field that getVerifyForm
 * reads later, so render must run first.
 */
package PriroVan.bpm.render.view.html.queryform;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.defs.EntType;
import PriroVan.bpm.render.model.QueriesRequestContext;
import PriroVan.bpm.render.model.controls.ButtonType;
import PriroVan.bpm.render.model.controls.Page;
import PriroVan.bpm.render.model.controls.QueryPage;
import PriroVan.bpm.render.model.controls.queryform.QueryForm;
import PriroVan.bpm.render.model.data.ValueTO;
import PriroVan.bpm.render.view.PriroVanServletContext;
import PriroVan.bpm.render.view.ControlRender;
import PriroVan.bpm.render.view.RenderContext;
import PriroVan.bpm.render.view.html.HTMLFormatUtil;
import PriroVan.bpm.render.view.html.HTMLUtil;

import com.prirovan.render.SiteHelper;

import java.io.IOException;
import java.io.PrintWriter;

public class HTMLPage extends PriroVan.bpm.render.view.html.HTMLPage
{
	private static final Logger log = LoggerFactory.getLogger(HTMLPage.class); 
    /**
     * Button type of the request being rendered, assigned at the start of each render call and
     * read later by getVerifyForm to decide which validation script to emit.
     */
    private ButtonType action;
    
    /**
     * 
     * Constructor
     */
    public HTMLPage(Page control)
    {
        super(control);
    }

    @Override
    public void render(RenderContext context)
    {
        log.logParameters("render", new Object[]{context}); 
        try
        {
            // Captured first because every later branch in this method, and getVerifyForm, depends
            // on it. A null button type would make the equals calls below throw.
            action = context.getRequestInfo().getButtonType();
            // The context must be a PriroVanServletContext; any other RenderContext fails here
            // with a ClassCastException, which the IOException handler does not catch.
            PriroVanServletContext servcontext = 
                ((PriroVanServletContext)context);
            PrintWriter out = servcontext.getResponse().getWriter();
            out.println("<html>");
            out.println("<head>");
            printHeader(servcontext);
            out.println("</head>");
            // The unload handler is attached only for the three save and edit actions, matching
            // printHeader, which defines refreshMenu for exactly those actions. Adding it for
            // other actions would call an undefined function on unload.
            if (action.equals(ButtonType.LOADSAVEQUERYFORM) ||
            	action.equals(ButtonType.LOADEDITQUERYFORM) ||
            	action.equals(ButtonType.LOADEDITGRAPHICALANALYSIS))
            	out.println("<body onload=\"BAonload()\" onUnload=\"refreshMenu()\">");
            else
            	out.println("<body onload=\"BAonload()\">");
            printDivContainers(servcontext);
            printTableHeader(servcontext);
            // Only the plain load, save and edit actions get the search form; every other action,
            // including the three load-save and load-edit ones above, falls through to the save
            // form.
            if (action.equals(ButtonType.LOADQUERYFORM) ||
                action.equals(ButtonType.SAVEQUERY) ||
                action.equals(ButtonType.EDITQUERY))
                printQueryForm(servcontext);
            else
                printSaveQueryForm(servcontext);
            // Closes the cell, row and table that printTableHeader left open, so the two must
            // always be called as a pair around the form output.
            printTableFooter(servcontext);
            printRenderScripts(servcontext);
            printFooter(servcontext);
            out.println("</body>");
            out.println("</html>");
        }
        catch(IOException ex)
        {
            // The checked IOException from getWriter is rethrown unchecked, so callers of render
            // see a PriroVanRuntimeException instead.
            throw new PriroVanRuntimeException(ex);
        }
    }
    
    /**
     * Escribe el HTML del encabezado del formulario.
     * Dentro del encabezado se deben incluir las referencia a los
     * archivos de estilos, scripts y demas documentos externos
     * necesarios para el funcionamiento de la interface web.
     * @param context
     */
    @Override
    protected void printHeader(PriroVanServletContext context)
    {
    	// The parent header is written first, so the extra script block below comes after whatever
    	// the base page puts in the head.
    	super.printHeader(context);
    	// The same three actions that get the unload handler in render get these helper functions,
    	// keeping handler and definition in step.
    	if(context.getRequestInfo().getButtonType().equals( ButtonType.LOADSAVEQUERYFORM) ||
    			context.getRequestInfo().getButtonType().equals(ButtonType.LOADEDITQUERYFORM) ||
    			context.getRequestInfo().getButtonType().equals(ButtonType.LOADEDITGRAPHICALANALYSIS) )
    	{    		
    		try 
    		{
    			PrintWriter out = context.getResponse().getWriter();
    			out.println("<script type='text/javascript'>");
    			
    			out.println("function modalWindow(sURL, iWidth, iHeight){");
    	        // Wraps ShowBAWindowModal with a fixed localized title; the share button in
    	        // printSaveQueryForm calls modalWindow with the users and groups page and a size
    	        // of 452 by 460.
    	        out.println("  ShowBAWindowModal('"+ CResourceManager.get_RM().GetString("SaveQuery_Users") + "',iWidth,iHeight, sURL);");
    	        out.println("}");
    	        
    	        out.println("function refreshMenu(){");
    	        // Asks the BALeftPanel of the parent frame to reload its BAQuery data, so a saved
    	        // or edited query appears there when the page is left.
    	        out.println("  parent.BALeftPanel.BARefreshData('BAQuery');");
    	        out.println("}");
    	          	        
    	        out.println("</script>");    			
    		}
    		catch (IOException ex)
            {
                throw new PriroVanRuntimeException(ex);
            }
    	}
    }
    

    /**
     * Escribe el HTML del encabezado de la tabla encargada de
     * mostrar el titulo y los botones de la pagina.
     * @param context
     */ 
    @Override
    protected void printTableHeader(PriroVanServletContext context)
    { 
    	log.logParameters("printTableHeader", new Object[]{context}); 		
        try
        {
            PrintWriter out = context.getResponse().getWriter();
            // Opens a table, row and cell that stay open after this method returns;
            // printTableFooter closes them after the form has been written inside.
            out.println(
                "<table width=\"90%\" border=\"0\" cellspacing=\"2\" cellpadding=\"2\" align=\"center\">");
            out.println("<tr> ");
            out.println("<td align=\"center\"> ");
            // The cell starts with the script that sets the location caption, so the caption is
            // set as soon as the browser reaches the table.
            out.println(getScriptForHeaderText(context));
        }
        catch(IOException ex)
        {
            throw new PriroVanRuntimeException(ex);
        }
    }

    /**
     * Escribe el HTML del pie de la tabla encargada de
     * mostrar el titulo y los botones de la pagina.
     * @param context
     */
    @Override
    protected void printTableFooter(PriroVanServletContext context)
    {
    	log.logParameters("printTableFooter", new Object[]{context}); 
    	
        try{
            PrintWriter out = context.getResponse().getWriter();
            out.println("</td></tr>");
            out.println("</table>");
        }
        catch(IOException ex)
        {
            throw new PriroVanRuntimeException(ex);
        }
    }
    
    /**
     * Devuelve las referencias a los archivos JavaScript
     * utilizados por la pagina
     * @param context
     * @return
     */
    @Override
    protected String getScriptReferences(PriroVanServletContext context)
    {
    	log.logParameters("getScriptReferences", new Object[]{context});
                 
        //Recursos
        StringBuffer sb = new StringBuffer();
        // The localization script comes from SiteHelper for the current request and is emitted
        // before the other scripts, which the browser then loads in the order appended.
        String resource = "";
        resource = SiteHelper.getLocalizationRef (context.getRequest ());
        sb.append("<script language=\"JavaScript\" src=\"" + resource + "\"></script>\n");
        //Scripts
        sb.append("<script language=\"JavaScript\" src=\"../../js/wpsettings.js\"></script>\n");
        sb.append("<script language=\"JavaScript\" src=\"../../js/scripts.js\"></script>\n");
        sb.append("<script language=\"JavaScript\" src=\"../../js/scriptsj2ee.js\"></script>\n");
        sb.append("<script language=\"JavaScript\" src=\"../../js/wmask.js\"></script>\n");
        sb.append("<script language=\"JavaScript\" src=\"../../js/cache.js\"></script>\n");
        sb.append("<script language=\"JavaScript\" src=\"../../js/pupdate1.js\"></script>\n");
        sb.append("<script language=\"JavaScript\" src=\"../../js/wizard.js\"></script>\n");
        sb.append("<script language=\"JavaScript\" src=\"../../js/implementation.js\"></script>\n");
        sb.append("<script language=\"JavaScript\" src=\"../../js/bizagiajax.js\"></script>\n");

        //PriroVan Modals
        sb.append("<script language=\"JavaScript\" src=\"../../js/WorkPortal/BAWindows/prototype.js\"></script>\n");
        sb.append("<script language=\"JavaScript\" src=\"../../js/WorkPortal/BAWindows/window.js\"></script>\n");
        sb.append("<script language=\"JavaScript\" src=\"../../js/WorkPortal/BAWindows/bawindow.js\"></script>\n");
        
        log.logReturnValue("getScriptReferences", sb);
        return sb.toString();
    }
    
    /**
     * Debuelve el conjunto de sentencias JavaScript necesarias
     * para asignar el caption de la pagina
     * @param context
     * @return
     */
    @Override
    protected String getScriptForHeaderText(PriroVanServletContext context)
    {
    	log.logParameters("getScriptForHeaderText", new Object[]{context});

    	StringBuffer sb = new StringBuffer();
    	// Builds a call like BASetLocationFromMain('Search - Orders',true) when the localized
    	// Search text is Search and the page caption is Orders.
    	sb.append("<script language='javascript'>\n");
        sb.append("\tBASetLocationFromMain('");
        // The caption is joined from the localized Search label and the page caption with a spaced
        // dash, the same text printQueryForm uses for its header cell.
        String location = 
        	CResourceManager.get_RM().GetString("Search") + 
        	" - "+((QueryPage)getControl()).getPageCaption();
        sb.append(location);
        sb.append("',true);\n");
    	sb.append("</script>\n");

        log.logReturnValue("getScriptForHeaderText", sb.toString());
    	return sb.toString();
    }    

    /**
     * Debuelve el conjunto de sentencias JavaScript necesarias
     * para validar que los datos suministrados al formulario de pagina
     * esten correctos
     * @return
     */
    @Override
    protected String getVerifyForm()
    {    	
    	log.logParameters("getVerifyForm"); 
    	
        StringBuffer sb = new StringBuffer();
        // The function header is opened here and closed by the final brace appended after both
        // branches, so each branch only supplies the body.
        sb.append("function VerifyForm(sBtn) {\n");
        // Validar el nombre de la consulta en caso de que se esté guardando una consulta
        if (action.equals(ButtonType.LOADSAVEQUERYFORM)){
        	String sNoNameMsg = CResourceManager.get_RM().GetString("SaveQuery_NoName");
        	// The regex matches a single quote and the replacement inserts a backslash before it,
        	// so a message like don't becomes don\'t and stays inside the single-quoted JavaScript
        	// string.
        	sNoNameMsg = sNoNameMsg.replaceAll("\\'", "\\\\'");
        	String sHelpTitle = CResourceManager.get_RM().GetString("ClientValidationTitle1");
        	sHelpTitle = sHelpTitle.replaceAll("\\'", "\\\\'");
        	
        	// Blocks submission while the name field is empty and shows the localized help message
        	// with code 3.
        	sb.append("if (document.frm.sv_Name.value.length == 0) {");
        	sb.append("  setHelp('"+sHelpTitle+"', '"+sNoNameMsg+"', 3);");
        	sb.append("  return false;");
        	sb.append("}");
        	sb.append("return true;");        	
        }
        else{
        	// For the other actions the check depends on the entity type of the query form: master
        	// and parameter entities require at least one checked box, every other type passes.
        	EntType entType = ((QueryForm)((QueryPage)getControl()).getPageForm()).getEntType();
	        if (entType.equals(EntType.MASTER) ||
	        	entType.equals(EntType.PARAMETER)){
		        sb.append("  if(!IsAnyChecked()) {\n");
		        sb.append("    setHelp(\"" + CResourceManager.get_RM().GetString("CheckAtLeastOneField") + "\", \"" + CResourceManager.get_RM().GetString("CheckAtLeastOneField") + "\", 3);\n");
		        sb.append("    return false;\n");
		        sb.append("  }\n");
		        sb.append("  return true;\n");
		        // Closes VerifyForm early and starts IsAnyChecked, whose body ends with the shared
		        // closing brace appended after the branches.
		        sb.append("}\n\n");
		        sb.append("function IsAnyChecked() {\n");
		        sb.append("  var bAnyChecked = false;\n");
		        sb.append("  var checkTags = document.getElementsByTagName('input');\n");
		        // Walks every input element of the page and reports true if any checkbox among
		        // them is checked; a page without checkboxes always fails the check.
		        sb.append("  for (var i = 0; i < checkTags.length ; i++) {\n");
		        sb.append("    if(document.getElementsByTagName('input')[i].type == 'checkbox') {\n");
		        sb.append("      if (document.getElementsByTagName('input')[i].checked == true)\n");
		        sb.append("      bAnyChecked = true;\n");
		        sb.append("    }\n");
		        sb.append("  }\n");
		        sb.append("  return bAnyChecked;\n");	        
	        }
	        else
	        	sb.append("  return true;\n");        	
        }
        sb.append("}\n");
        
        log.logReturnValue("getVerifyForm", sb.toString());
        return sb.toString();
    }
    
    protected void printQueryForm(PriroVanServletContext context)
    {
    	log.logParameters("printQueryForm", context);
    	
        try
        {
        	PrintWriter out = context.getResponse().getWriter();
            // Header row spans three columns to match the full-width rows used for each child
            // control below.
            out.println("<table width='100%' border='0' cellspacing='2' cellpadding='2'><tr><td class='header' colspan=3>");
            String caption = CResourceManager.get_RM().GetString("Search") + 
            	" - "+((QueryPage)getControl()).getPageCaption();
            out.println(caption);
            out.println("</td></tr>");
            out.println("<tr><td colspan='2'>&nbsp;</td>");
            // Right-aligned label over the last column, placed above the controls that follow.
            out.println("<td align='right'>" + CResourceManager.get_RM().GetString("AddToList") + "</td></tr>");
            
                        
            // Each child renderer gets its own full-width row and receives the same context, so it
            // writes into the same response between the row tags.
            for (ControlRender control:getControls())
            {
            	out.println("<tr><td colspan=\"3\">");
                RenderContext childContext = context;
                control.render(childContext);
                out.println("</td></tr>");
            }
            
            out.println("</table>");
        }
        catch(IOException ex)
        {
            throw new PriroVanRuntimeException(ex);
        }
    }
    
    protected void printQueryFormForEdit(PriroVanServletContext context)
    {
    	log.logParameters("printQueryFormForEdit", context);
    	
        try {
            PrintWriter out = context.getResponse().getWriter();
            
            // Wraps the search form in an extra row and a fixed-width nested table so it fits
            // inside the outer table that printSaveQueryForm has open.
            out.println("<tr><td>");
            out.println("<table width=\"580px\" align=\"left\" border=\"0\">");
            out.println("<tr><td>");
            out.println("<!-- Form contents -->");
            // Reuses the search form output, so the edit view shows the same criteria controls as
            // the plain search page.
            printQueryForm(context);
            out.println("<!-- Form contents END-->");
            out.println("</table>");
            out.println("</td></tr>");
        }
        catch(IOException ex)
        {
            throw new PriroVanRuntimeException(ex);
        }
    }
    
    /**
     * Hook called by printSaveQueryForm between the sharing section and the edit criteria; it
     * writes nothing here, and subclasses can override it to add rows to the outer table.
     */
    protected void printAditionalAdminData(PriroVanServletContext context) throws IOException 
    {
    }
    
    protected void printHiddenValues(PriroVanServletContext context) throws IOException {
    	log.logParameters("printHiddenValues", context); 	
    	
        PrintWriter out = context.getResponse().getWriter();
        
        // The request context must be a QueriesRequestContext; the users and groups chosen for
        // sharing are read from it.
        QueriesRequestContext queryContext = (QueriesRequestContext) context.getRequestInfo().getRequestContext();
        
        String h_FinalUsers = "";
        // Builds a comma-separated list: ids 7 and 9 give 7,9, and an empty list gives an empty
        // value. An empty first id leaves the list empty, so the next id starts it without a
        // comma.
        for (String idUser : queryContext.getUsers())
        	if (!h_FinalUsers.equals(""))
        		h_FinalUsers += ","+idUser;
        	else
        		h_FinalUsers = idUser;
        // The joined ids are HTML-escaped so a quote in an id cannot end the value attribute
        // early.
        out.println("<input id=\"h_FinalUsers\" type=\"hidden\" value=\""+escapeHtml(h_FinalUsers)+"\" name=\"h_FinalUsers\">");
        
        String h_FinalGroups = "";
        for (String idGroup : queryContext.getGroups())
         	if (!h_FinalGroups.equals(""))
         		h_FinalGroups += ","+idGroup;
         	else
         		h_FinalGroups = idGroup;
        out.println("<input id=\"h_FinalGroups\" type=\"hidden\" value=\""+escapeHtml(h_FinalGroups)+"\" name=\"h_FinalGroups\">");
    }

    private void printSaveQueryForm(PriroVanServletContext context)
    {
    	log.logParameters("printSaveQueryForm", context); 
    	
        try
        {
        	PrintWriter out = context.getResponse().getWriter();
        	// The form posts to Controller.do and runs VerifyForm on submit, the script produced
        	// by getVerifyForm.
        	out.println("<form name=\"bizagiform\" action=\"Controller.do\" method=\"post\" onsubmit=\"return VerifyForm(this);\">");
            out.println("<table width=\"100%\">");
            out.println("<tr><td>");
            out.println("<table width=\"580px\"><tr><td class=\"header\">");
            out.println(CResourceManager.get_RM().GetString("LnkSaveQuery"));
            out.println("</td></tr>");
            out.println("<tr><td>");
            out.println("<table width=\"580px\" align=\"left\" border=0>");
            out.println("<tr><td width=\"30%\"><b>");
            out.println(CResourceManager.get_RM().GetString("SaveQuery_Name"));
            String queryName = ((QueryPage)getControl()).getQueryName();
            // The stored name, if any, is pre-filled and HTML-escaped; a null name gives an empty
            // field, and the field is limited to 26 characters.
            out.println("</b></td><td><input type=\"text\" name=\"SQ_Name\" CLASS=\"mask\" preset=\"texto\" maxlength=\"26\" Size=\"30\" value=\""+(queryName!=null?escapeHtml(queryName):"")+"\" req=\"1\" displayName=\""+CResourceManager.get_RM().GetString("SaveQuery_Name")+" \"></td></tr>");
            
            out.println("<tr><td width=\"30%\">");
            out.println(CResourceManager.get_RM().GetString("SaveQuery_Description"));
            String queryDesc = ((QueryPage)getControl()).getQueryDescription();
            // Description goes inside the textarea body, escaped the same way, with an empty body
            // when it is null.
            out.println("</td><td><textarea name=\"SQ_Desc\" rows=\"5\" cols=\"30\" CLASS=\"mask\" preset=\"atexto\" maxlength=\"250\" Size=\"250\">"+(queryDesc!=null?escapeHtml(queryDesc):"")+"</textarea></td></tr>");
            
            out.println("<tr><td colspan=2>&nbsp;</td></tr>");
            out.println("</table>");
            
            out.println("</td></tr>");
            out.println("</table>");
            out.println("</td></tr>");
            
            out.println("<tr><td>");
            out.println("<table width=\"580px\"><tr><td class=\"header\">");
            out.println(CResourceManager.get_RM().GetString("SaveQuery_Users"));
            out.println("</td></tr>");
            out.println("<tr><td>");
            out.println("<table width=\"580px\" align=\"left\" border=0>");
            out.println("<tr><td width=\"30%\"><b>");
            out.println(CResourceManager.get_RM().GetString("SaveQuery_ShareWithUsers"));
            out.println("</b></td><td align=\"left\">");
            // Button that opens the users and groups selection window
            context.getHtmlWritter().renderButton("btnGetUsersAndGroups", 
        			CResourceManager.get_RM().GetString("SaveQuery_Share"), 
        			CResourceManager.get_RM().GetString("SaveQuery_Share"), 
        			"onclick=\"modalWindow('../../App/ListaDetalle/GetUsersAndGroups.jsf', 452, 460);\"");
            out.println("</td></tr>");
            out.println("<tr><td colspan=2>&nbsp;</td></tr>");
            out.println("</table>");
            out.println("</td></tr>");            
            out.println("</table>");
            out.println("</td></tr>");
            
            // The extension hook runs before the edit criteria and buttons, so any rows a subclass
            // adds appear in that position.
            printAditionalAdminData(context);
            
            // Only when editing an existing query are its criteria controls shown, so the user can
            // change them before updating.
            if (context.getRequestInfo().getButtonType().equals(ButtonType.LOADEDITQUERYFORM))
            	printQueryFormForEdit(context);
            
            printSaveQueryFormButtons(context);
            // Closes the outer table opened at the start of the form; the hidden inputs written
            // next are outside the table but still inside the form.
            out.println("</table>");
            // Query criteria and context values are carried as hidden fields only when saving a
            // new query, because in that mode the criteria controls are not on the page.
            if (context.getRequestInfo().getButtonType().equals(ButtonType.LOADSAVEQUERYFORM))
            	printQueryFormValues(context);
            
            // The users and groups selected for sharing are written in every save-form mode so
            // they are posted with the form.
            printHiddenValues(context);
            
            out.println("</form>");
        }
        catch (IOException ex)
        {
            throw new PriroVanRuntimeException(ex);
        }
    }
    
    protected void printSaveQueryFormButtons(PriroVanServletContext context)
    {
    	log.logParameters("printSaveQueryFormButtons", context); 
    	
        try
        {
            PrintWriter out = context.getResponse().getWriter();

            out.println("<tr><td>"); 
            out.println("<table width=\"580px\"  border=\"0\" align=\"left\">");
            out.println("<tr><td align=\"center\">");
            out.println("<table><tr><td>");
            
            // Edit mode gets Save As New and Update buttons backed by the inline validation
            // script; any other mode gets Save and Return.
            if (context.getRequestInfo().getButtonType().equals(ButtonType.LOADEDITQUERYFORM)){
            	/**
            	 * Save As New button action
            	 */            	
            	this.WriteValidationScript(out);
            	context.getHtmlWritter().renderButton("btnSaveAsNew",
    		        	  	CResourceManager.get_RM().GetString("BtnSaveAsNew"),
    		                CResourceManager.get_RM().GetString("BtnSaveAsNew"),
    		                " onclick=\"javascript:ValidateSaveAsNewQueryFields();\"");
            	
            	out.println("</td><td>&nbsp;&nbsp;</td><td>");
            	
            	/**
            	 * Update button action
            	 */            	
            	context.getHtmlWritter().renderButton("btnSave",
    		        	  	CResourceManager.get_RM().GetString("BtnUpdate"),
    		                CResourceManager.get_RM().GetString("BtnUpdate"),
    		                " onclick=\"javascript:ValidateSaveQueryFields();\"");
            	out.println("</td><td>&nbsp;&nbsp;</td><td>");
            }
            else{
	            /**
	             * Save button action
	             */	            
	            context.getHtmlWritter().renderButton("btnSave",
	                      	CResourceManager.get_RM().GetString("BtnSave"),
	                		CResourceManager.get_RM().GetString("BtnSave"),
	                		" onclick=\"doSubmit('savequery');\"");
	            out.println("</td><td>&nbsp;&nbsp;</td><td>");
	            
	            
	            /**
	             * Return button action
	             */	            
	            String parameters = HTMLUtil.getRequestedParameters(context);
	            String returnUrl = context.getRequest().getHeader("referer") + "?" + parameters;
	            context.getHtmlWritter().renderButton("btnReturn",
			                CResourceManager.get_RM().GetString("BtnReturn"),
			                CResourceManager.get_RM().GetString("BtnReturn"),
			                " onclick=\"postToUrl('" + escapeJsString(returnUrl) + "');\"");
	            out.println("</td><td>&nbsp;&nbsp;</td><td>");
            }
            
            out.println("</td></tr></table>");
            out.println("</td></tr>");
            out.println("</table>");
            out.println("</td></tr>");
        }
        catch(IOException ex)
        {
            throw new PriroVanRuntimeException(ex);
        }

    }

    /**
     * Replaces the five HTML special characters with entities so the value can sit in element text
     * or a quoted attribute. A null value becomes the text null, because String.valueOf is used.
     */
    private static String escapeHtml(Object value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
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

    private static String escapeJsString(Object value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&'
                    || c < 0x20 || c == '\u2028' || c == '\u2029') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Writes the checkbox check and the two edit-mode button handlers. Save As New submits
     * savequery once any checkbox is checked. Update also needs a checked box, then asks for
     * confirmation and submits editquery only when the user accepts.
     */
    private void WriteValidationScript(PrintWriter out){
    	out.println("<script language='javascript'>");
    	out.println("function IsAnyChecked(){");
    	out.println("var bAnyChecked = false;");
    	out.println("var checkTags = document.getElementsByTagName('input');");
    	out.println("for (var i = 0; i < checkTags.length ; i++){");
    	out.println("if(document.getElementsByTagName(\"input\")[i].type == \"checkbox\"){");
    	out.println("if (document.getElementsByTagName(\"input\")[i].checked == true)");
    	out.println("bAnyChecked = true;");
    	out.println("}");
    	out.println("}");
    	out.println("return bAnyChecked;");
    	out.println("}"); 
    	out.println("function ValidateSaveAsNewQueryFields(){");
    	out.println("if(!IsAnyChecked()){");
    	// A missing selection shows the localized CheckAtLeastOneField message as both help title
    	// and text, and nothing is submitted.
    	out.println("setHelp(\""+ CResourceManager.get_RM().GetString("CheckAtLeastOneField") + "\", \"" + CResourceManager.get_RM().GetString("CheckAtLeastOneField") + "\", 3);"+'\r');
    	out.println("return;");
    	out.println("}else{");
    	out.println("doSubmit('savequery');");    	
    	out.println("}");
    	out.println("}");
    	out.println("function ValidateSaveQueryFields(){");
    	out.println("if(!IsAnyChecked()){");
    	out.println("setHelp(\""+ CResourceManager.get_RM().GetString("CheckAtLeastOneField") + "\", \"" + CResourceManager.get_RM().GetString("CheckAtLeastOneField") + "\", 3);"+'\r');
    	out.println("return;");
    	out.println("}else{");
    	// The localized warning is shown in a confirm dialog; cancelling returns without
    	// submitting the update.
    	out.println("var return_confirm = confirm    (\""+ CResourceManager.get_RM().GetString("WarninigDeleteCube") + "\");"+'\r');
    	out.println("if(return_confirm == true) doSubmit('editquery');");    	
    	out.println("return;");
    	out.println("}");
    	out.println("}");
    	out.println("</script>");
    }

    /**
     * Escribe campos ocultos con los datos utilizados para realizar la consulta
     * @param context
     */
    protected void printQueryFormValues(PriroVanServletContext context)
    {
    	log.logParameters("printQueryFormValues", context); 
    	
        QueriesRequestContext requestContext = 
            ((QueriesRequestContext)context.getRequestInfo().getRequestContext());
        
        try
        {
            PrintWriter out = context.getResponse().getWriter();
            
            // One hidden input per context value, named by its key, so the save request repeats
            // the values that produced this query.
            out.println("<!-- Valores de contexto -->");
            for (String key:requestContext.getContextValues().keySet())
            {
               out.println(
                    "<input type='hidden' name=\"" + escapeHtml(key) + "\" Value=\"" + 
                    		escapeHtml(requestContext.getContextValue(key)) + "\">"
                );
            }
            
            // The current query name goes into its own hidden field alongside the new name field,
            // so the previous name is posted with the save.
            out.println("<input type='hidden' name=\"h_sv_PreviousName\" Value=\"" + 
                    escapeHtml(((QueryPage)getControl()).getQueryName()) + "\">");
            out.println("<!-- Fin - Valores de contexto -->");
    
            out.println("<!-- Valores de la consulta -->");
            HTMLFormatUtil htmlFormatUtil = new HTMLFormatUtil();
            
            // Each posted criterion becomes a hidden input named by its xpath, with the value
            // formatted by HTMLFormatUtil instead of escapeHtml.
            for (ValueTO to: context.getRequestInfo().getRequestData())
            {  
                out.println(
                    "<input type='hidden' name=\"" + escapeHtml(to.getXpath()) + "\" Value=\"" +
                    htmlFormatUtil.formatToHTML(to.getValue()) + "\">"
                );
            }
            out.println("<!-- Fin - Valores de la consulta -->");
        }
        catch(IOException ex)
        {
            throw new PriroVanRuntimeException(ex);
        }
    }
    
    /**
     * Devuelve el script de validacion global que evita
     * que el formulario se envie mas de una vez
     * @return 
     */
    @Override
    protected String getGlobalSubmitValidation()
    {
    	// Produces the body of the submit guard: the first submit sets the page flag and returns
    	// true, and any later submit shows the localized wait message and returns false.
    	String message = CResourceManager.get_RM().GetString("ProcessingPleaseWait");
    	StringBuffer globalValidation = new StringBuffer();
    	globalValidation.append("     if (bOnSubmit) {\n");
    	globalValidation.append("        alert('"+message+"'); \n");
    	globalValidation.append("        return false;\n");
    	globalValidation.append("     }\n");
    	globalValidation.append("     bOnSubmit = true;\n");
    	// Before allowing the submit it shows a wait cursor and calls setColumnOrderValue, so that
    	// page function runs once for each accepted submit.
    	globalValidation.append("     document.body.style.cursor='wait'; \n");
    	globalValidation.append("     setColumnOrderValue(); \n");
    	globalValidation.append("     return true; \n");
    	
    	return globalValidation.toString();
    }
}
