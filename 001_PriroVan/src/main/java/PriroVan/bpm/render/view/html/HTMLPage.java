/*
 * Writes a whole HTML form page to the servlet response. The head holds stylesheets, script
 * includes, help and tab scripts, locale format variables and the submit functions. The body opens
 * nested tables, puts each child control in its own row, and adds client validation, behaviour and
 * action scripts. It ends with a footer script that restores focus and the active tab. render
 * drives this sequence, and each protected helper writes to, or returns text for, the same
 * response writer, so their order keeps the divs and tables correctly nested. currentFocus is read
 * in printFooter and cleared there once a focus target is written, and printHeader fills appLocale
 * as a side effect.
 */
package PriroVan.bpm.render.view.html;

import PriroVan.PAL.Util.Format.DateFormat;
import PriroVan.PAL.Util.Format.FormatUtil;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.defs.ContainerType;
import PriroVan.bpm.defs.Messages;
import PriroVan.bpm.render.model.CaseInfo;
import PriroVan.bpm.render.model.TaskInfo;
import PriroVan.bpm.render.model.controls.Container;
import PriroVan.bpm.render.model.controls.Control;
import PriroVan.bpm.render.model.controls.Form;
import PriroVan.bpm.render.model.controls.GenericControl;
import PriroVan.bpm.render.model.controls.Page;
import PriroVan.bpm.render.model.controls.RenderExpression;
import PriroVan.bpm.render.model.controls.RenderExpressionCollection;
import PriroVan.bpm.render.model.controls.RenderExpressionType;
import PriroVan.bpm.render.view.PriroVanServletContext;
import PriroVan.bpm.render.view.ControlRender;
import PriroVan.bpm.render.view.RenderContext;
import PriroVan.bpm.resources.LocaleCache;

import com.prirovan.render.SiteHelper;

import java.io.IOException;
import java.io.PrintWriter;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;

/**
 * Página de forms HTML
 * 
 */

public class HTMLPage extends HTMLControl implements HTMLControlContainer {
	/**
	 * Child renderers, written by render in insertion order; addControl appends to this collection
	 * and marks this page as each child's parent.
	 */
	private Collection<HTMLControl> controls = new ArrayList<HTMLControl>();
	private static final Logger log = LoggerFactory.getLogger(HTMLPage.class);
	/**
	 * Id of the control to focus on the next render; zero means none, and printFooter then falls
	 * back to the page cache's requested control id.
	 */
	private int currentFocus;
	/**
	 * Culture string computed in printHeader and written out as BA_CULTURE; it holds the value
	 * from the most recent header printed.
	 */
	private String appLocale;
	
	// Inicializa el objeto
	public HTMLPage(Page control) {
		super(control);
	}

	public Collection<HTMLControl> getControls() {
		return controls;
	}

	/**
	 * Controls passed in here do not get setParentPage called on them, unlike those added through
	 * addControl.
	 */
	public void setControls(Collection<HTMLControl> controls) {
		this.controls = controls;
	}

	public Page getPage() {
		return (Page) getControl();
	}

	// Agrega un control a la colección
	public void addControl(ControlRender control) {
		// Both following steps cast to HTMLControl, so a ControlRender of any other kind throws
		// ClassCastException before it is stored.
		log.logParameters("addControl", new Object[] { control });
		((HTMLControl) control).setParentPage(this);
		this.controls.add((HTMLControl) control);
	}

	/**
	 * Imprime los contenedores utilizados para mostrar menú contextual y progressbar
	 * @param context
	 */
	protected void printDivContainers(PriroVanServletContext context){
		// The blocker div starts hidden, and the generated doSubmit hides it again whenever field
		// validation or the confirmation fails.
		log.logParameters("printDivContainers", new Object[] { context });
		try {
			PrintWriter out = context.getResponse().getWriter();
			out.println("<div class='text' id='popupcalendar'></div>");
			out.println("<div id='oBAContextMenu' class='BAContextMenu'></div>");
			out.println("<div id='disableScreen' style='display:none' class='BABlocker'></div>");
		} catch (IOException e) {
			throw new PriroVanRuntimeException(e);
		}
	}
	
	
	// Renderiza los controles almacenados
	@Override
	public void render(RenderContext context) {
		
		// An IOException from getting the writer is rethrown as the unchecked
		// PriroVanRuntimeException, as in every helper below; the context must be a
		// PriroVanServletContext or the cast fails.
		try {
			log.logParameters("render", new Object[] { context });
		
			PriroVanServletContext servletContext = (PriroVanServletContext)context;
			PrintWriter out = servletContext.getResponse().getWriter();

			out.println("<html>");
			
			// Crea el head de la página html
			out.println("<head>");
			printHeader((PriroVanServletContext) context);
			out.println("</head>");

			// Crea el body de la página html
			
			//Adiciona llamado al método BAonload el cual se encarga de escribir el nombre del formulario en el encabezado
			//de la página
			out.println("<body onload=\"BAonload()\">");
			//Impime los contenedores utilizados para el manejo del menú contextual y las barras de progreso
			printDivContainers(servletContext);
			// This opens the mainwindow div, an outer table and an inner two-column table that
			// stay open until printTableFooter; the red message row and every child row are
			// written inside that inner table.
			printTableHeader((PriroVanServletContext) context);
			printRedMessages((PriroVanServletContext) context);
			
			// Each child gets a full-width row of the inner table, so a child's own markup must be
			// valid inside a table cell.
			for (ControlRender control : this.getControls()) {
				out.println("<tr><td colspan=\"2\">");
				control.render(context);
				out.println("</td></tr>");
				
			}
			// The expression scripts go into the still-open inner table, and printFooter writes
			// the focus script after the tables close, once all form markup precedes it.
			printRenderScripts((PriroVanServletContext)context);
			printTableFooter((PriroVanServletContext) context);
			printFooter((PriroVanServletContext) context);
			
			out.println("</body>");
			out.println("</html>");
		} catch (IOException e) {
			throw new PriroVanRuntimeException(e);
		}
	}

	
	/**
	 * This builds BASetLocationFromMain('…', true), joining application, process and task names
	 * with " - " and HTML-encoding each one. A null part is skipped, so application "Sales", no
	 * process and task "Review" give 'Sales - Review'. The response must carry case info, because
	 * it is used without a null check.
	 */
	protected String getScriptForHeaderText(PriroVanServletContext context){
		log.logParameters("getScriptForHeaderText", new Object[] { context });
		
		StringBuffer sb = new StringBuffer();
		CaseInfo caseInfo = context.getResponseInfo().getCaseInfo();		
		
		sb.append("<script language='javascript'>\n");
		
		sb.append("\tBASetLocationFromMain('");		
		if(caseInfo.getApplicationDisplayName() != null)
			sb.append(HTMLFormatUtil.encodeToHTML(caseInfo.getApplicationDisplayName()));
		
		if(caseInfo.getProcessDisplayName() != null)
			sb.append(" - "+ HTMLFormatUtil.encodeToHTML(caseInfo.getProcessDisplayName()));
		
		if(caseInfo.getCurrentTask()!=null && caseInfo.getCurrentTask().getDisplayName()!=null)
			sb.append(" - "+ HTMLFormatUtil.encodeToHTML(caseInfo.getCurrentTask().getDisplayName()));
			
		sb.append("',true);\n");
		sb.append("</script>\n");		
		
		log.logReturnValue("getScriptForHeaderText", sb.toString());
		return sb.toString();
	}
	
	
	/**
	 * Returns null when there is no current task or the task has no description; printTableHeader
	 * also skips an empty string.
	 */
	protected String getActivityName(PriroVanServletContext context){
		String activityName = null;
		TaskInfo taskInfo = context.getResponseInfo().getCaseInfo().getCurrentTask();
		if(taskInfo != null && taskInfo.getDescription() != null)
			activityName = taskInfo.getDescription();
		
		return activityName;
	}
	
	
	protected void printTableHeader(PriroVanServletContext context) {
		log.logParameters("printTableHeader", new Object[] { context });
		
		try {
			PrintWriter out = context.getResponse().getWriter();
			
			out.println("<div id=\"mainwindow\">");
			
			out.println("<table width='90%' align='center'><tr><td class='header'>");
			out.println(this.getScriptForHeaderText(context));
			out.println("</td></tr>");			
			
			
			out.println("<tr><td>");
			
			String activityName = getActivityName(context);
			// A non-empty activity name takes its own row of the outer table, and a new cell is
			// opened for the inner table; otherwise the inner table sits in the first cell.
			if(activityName != null && !activityName.isEmpty()){
				out.println(activityName);
				out.println("</td></tr><tr><td>");
			}		
			out.println("<table border=\"0\" width=\"100%\" cellspacing=\"2\" cellpadding=\"2\">");
		} catch (IOException e) {
			throw new PriroVanRuntimeException(e);
		}
	}

	/**
	 * Only the first page message is checked, and a red row is written only for
	 * SOA_INTERFACE_VALIDATION_EXCEPTION, using its custom text as is. getWizardScript shows every
	 * other message kind in the help area instead and leaves this one out.
	 */
	protected void printRedMessages(PriroVanServletContext context){
		
		String littleRedMessage = null;
		Collection<Messages> messages = this.getPage().getMessages();
		if (messages.size()!=0){
			Messages message = (Messages) getPage().getMessages().get(0);
			if(message.equals(Messages.SOA_INTERFACE_VALIDATION_EXCEPTION)) {
				littleRedMessage = message.getCustomMessage();
			    try {
				    PrintWriter out = context.getResponse().getWriter();
				    out.println("<tr><td colspan=\"2\"><font color=\"#FF0000\">");
				    out.println(littleRedMessage);
				    out.println("</font></td></tr>");
			     } catch (IOException e) {
				  throw new PriroVanRuntimeException(e);
				  }
			 }  
		}		
	}
	
	// Imprime el footer de la página html
	protected void printFooter(PriroVanServletContext context){
		// The focus target comes from the session's "pagecache". An explicit currentFocus wins,
		// otherwise the cache's request id is used when it is above zero. If the control is not
		// found, the exception is swallowed and no focus script is written.
		PageCache pageCache = (PageCache) context.getRequest().getSession().getAttribute("pagecache");
		HTMLControl currentControlFocus = null;
		
		try {
			if(currentFocus!=0)
				currentControlFocus = pageCache.getControl(currentFocus);
			else {
				int idControlRequest = pageCache.getIdControlRequest();
				if(idControlRequest>0)
					currentControlFocus = pageCache.getControl(idControlRequest);
				
			}
		} catch (ControlNotFoundException e) {
		}
		
	
			
		try {
			PrintWriter out = context.getResponse().getWriter();
			
			out.println("<script language=\"JavaScript\">");
			
			if(currentControlFocus!=null){
				
					
				// This walks up the parents to the nearest HTMLTab. Its index, assigned in
				// getTabsScript, becomes both DefaultTab and CurrentTab, so the page reopens on
				// the tab holding the focused control.
				HTMLContainer parentContainer = currentControlFocus.getParentControl();
				HTMLTab currentTab = null;
				while(parentContainer!=null){
					if(parentContainer instanceof HTMLTab){
						currentTab = (HTMLTab)parentContainer;
						break;
					}
					
					parentContainer = parentContainer.getParentControl();
				}
				
				
				if (currentTab!=null){
					out.println("DefaultTab ="+((Container)currentTab.getControl()).getIndex()+";");
					out.println("CurrentTab ="+((Container)currentTab.getControl()).getIndex()+";");
				}
			
				
				// When the page model is a Control marked not editable, no field name is set;
				// otherwise the focused control's focus name is quoted in, or null is used if it
				// has none.
				if (getControl() instanceof Control && !((Control)this.getControl()).getEditable())
					out.println(" BACurrentRenderName = null");
				else if(currentControlFocus.getFocusName()!=null)
					out.println(" BACurrentRenderName = '"+currentControlFocus.getFocusName()+"';");
				else
					out.println(" BACurrentRenderName = null");
				
				// Clearing the field makes the next render fall back to the page cache's request
				// id unless setCurrentFocus is called again.
				setCurrentFocus(0);
			}
			
			// getVerifyForm returns an empty string in this class, so only the PageCache
			// construction follows.
			out.println(this.getVerifyForm());
			
			out.println("var cache = new PageCache();");

			out.println("</script>");

		} catch (IOException e) {
			throw new PriroVanRuntimeException(e);
		}
	}

	/**
	 * The centered logo row is written into the inner table, so printTableFooter must call this
	 * before closing that table.
	 */
	private void printPoweredBy(PriroVanServletContext context) { 
		
		try {
			PrintWriter out = context.getResponse().getWriter();
			
			out.println("<tr><td colspan=\"2\" align=\"center\">");			
			out.println("<a href=\"http://www.prirovan.com\" target=\"_blank\">");
			out.println("<img src=\"../../img/WorkPortal/PowerbyPriroVan.png\" border=\"0\" alt=\"prirovan.com\">");
			out.println("</a>");
			out.println("</td></tr>");
			
		} catch (IOException e) {
			throw new PriroVanRuntimeException(e);
		}
	}
	
	/**
	 * The closing tags undo printTableHeader in reverse: the inner table, the outer cell and row,
	 * the outer table, then the mainwindow div.
	 */
	protected void printTableFooter(PriroVanServletContext context) {
		log.logParameters("printTableFooter", new Object[] { context });
		
		try {
			PrintWriter out = context.getResponse().getWriter();
			
			//Add Powered by prirovan logo
			printPoweredBy(context);
			
			out.println("</table>");
			
			out.println("</td></tr>"); // de la linea de arriba al inicio de la
											// página
			out.println("</table>");
			out.println("</div>");
			
		} catch (IOException e) {
			throw new PriroVanRuntimeException(e);
		}		
	}

	// Inclusión y referencia de archivos JavaScript
	protected String getScriptReferences(PriroVanServletContext context) {
		// The localization script URL is resolved per request by SiteHelper and included first,
		// ahead of the fixed scripts, which are all referenced two directories up from the page.
		StringBuffer sb = new StringBuffer();
		
		String resource = SiteHelper.getLocalizationRef(context.getRequest());
		
		sb.append("<script language=\"JavaScript\" src=\""+resource+"\"></script>\n");
		
		sb.append("<script language=\"JavaScript\" src=\"../../js/wpsettings.js\"></script>\n");
		sb.append("<script language=\"JavaScript\" src=\"../../js/scripts.js\"></script>\n");
		sb.append("<script language=\"JavaScript\" src=\"../../js/scriptsj2ee.js\"></script>\n");
		sb.append("<script language=\"JavaScript\" src=\"../../js/wmask.js\"></script>\n");		
		sb.append("<script language=\"JavaScript\" src=\"../../js/cache.js\"></script>\n");
		sb.append("<script language=\"JavaScript\" src=\"../../js/pupdate1.js\"></script>\n");
		sb.append("<script language=\"JavaScript\" src=\"../../js/wizard.js\"></script>\n");
		
		//Add library for manage client events
		sb.append("<script language=\"JavaScript\" src=\"../../js/implementation.js\"></script>\n");

		sb.append("<script language=\"JavaScript\" src=\"../../js/bizagiajax.js\"></script>\n");
		
		//Add library for manage content manager
		sb.append("<script language=\"JavaScript\" src=\"../../js/contentmanager.js\"></script>\n");
		
		//add files for BAWindows
		sb.append("<script language=\"JavaScript\" src=\"../../js/WorkPortal/BAWindows/prototype.js\"></script>\n");
		sb.append("<script language=\"JavaScript\" src=\"../../js/WorkPortal/BAWindows/window.js\"></script>\n");
		sb.append("<script language=\"JavaScript\" src=\"../../js/WorkPortal/BAWindows/bawindow.js\"></script>\n");
		
		return sb.toString();
	}

	// Prohibición del uso del botón de histoyia
	protected String getScriptHistory(PriroVanServletContext context) {	
		// The emitted script moves the browser forward when it can. A page reached with Back has a
		// forward entry and leaves again at once, while on a freshly loaded page the call does
		// nothing.
		StringBuffer sb = new StringBuffer();
		
		// If there is any history, move one position forward
		sb.append("<script language=\"JavaScript\">\n");
		sb.append("\tif (history.length>0)\n");
		sb.append("\t\thistory.go(+1);\n");
		sb.append("</script>\n");
	
		return sb.toString();
	}
	
	// Implementación de doSubmit() y executeSubmit()
	protected String getScriptSubmitFunction(PriroVanServletContext context) {
		// Both branches of doSubmit run BAvalidateAllFields first and hide the blocker div when it
		// fails. The confirmation branch then shows the localized ConfirmNextFormMessage text
		// inside a double-quoted JavaScript string. On OK it clears bOnSubmit before calling
		// executeSubmit.
		StringBuffer sb = new StringBuffer();		
		
		sb.append("<script language=\"javascript\">\n");
		sb.append("    function doSubmit(action) {\n");
		
		if(!context.getResponseInfo().getPage().isUserConfirmationRequired()){
			//Textbox verification (not combined)			
			sb.append("       if (!BAvalidateAllFields()) {\n");
			sb.append("          document.getElementById(\"disableScreen\").style.display=\"none\";\n");
			sb.append("          return;\n");
			sb.append("       }\n");			
			sb.append("       executeSubmit(action);\n");
		}
		else{
			//ConfirmationBox Verification			
			sb.append("       if (!BAvalidateAllFields()) {\n");
			sb.append("          document.getElementById(\"disableScreen\").style.display=\"none\";\n");
			sb.append("          return;\n");
			sb.append("       }\n");			
			String message = CResourceManager.get_RM().GetString("ConfirmNextFormMessage");
			sb.append("       if (!confirm(\""+message+"\")) {\n");			
			sb.append("          document.getElementById(\"disableScreen\").style.display=\"none\";\n");
			sb.append("          return;\n");
			sb.append("       } else {\n");
			sb.append("          bOnSubmit = false;\n");
			sb.append("       }");
			sb.append("       executeSubmit(action);\n");
		}
		
		sb.append("    }\n");

		sb.append("    function submitValidation() {\n");
		sb.append(this.getGlobalSubmitValidation()+"\n");
		sb.append("    }\n");
		
		// validate defaults to true. submitValidation, built from getGlobalSubmitValidation, can
		// veto the call. The action string is then put into the form's h_action field and the form
		// is submitted.
		sb.append("    function executeSubmit(action,validate) {\n");		

		sb.append("       if (validate == null) validate = true;\n");
		sb.append("       BAonUnload();\n");
		sb.append("       if (validate && (!submitValidation())) { return false;}\n");

		sb.append("       document.forms['bizagiform'].elements['h_action'].value = action;\n");
		sb.append("       document.forms['bizagiform'].submit();\n");
		
		sb.append("    }\n");
		sb.append("</script>\n");	
		
		return sb.toString();
	}
	
	/**
	 * Only the leading TAB containers of the display form are registered, and the loop stops at
	 * the first other control. For example, controls [tab A, tab B, textbox, tab C] give
	 * TabNames[0]='A' and TabNames[1]='B', and C gets no index. The variable declarations are
	 * written with the first tab only, so a form with no leading tab yields an empty string. Each
	 * index is stored on the model for printFooter.
	 */
	protected String getTabsScript(PriroVanServletContext context){
		StringBuffer sb = new StringBuffer();
		Form form = this.getPage().getDisplayForm();
		if(form != null){
			int tabIndex = 0;
			Container tab;
			for (GenericControl control : form.getControls()) {
				if(control instanceof Container && ((Container)control).getContainerType().equals(ContainerType.TAB)){
					tab = (Container)control;
					if(sb.length() == 0){
						sb.append("<script language=\"JavaScript\">\n");
						sb.append(" var DefaultTab = 0;\n");
						sb.append(" var CurrentTab = DefaultTab;\n");
						sb.append(" var TabNames = new Array();\n");
						sb.append(" var TabIds = new Array();\n");
						sb.append(" var BACurrentRenderName = null;\n");
						sb.append(" var BAUseDefaultPrirovanTab = false;\n");
					}
					String tabDisplayName = tab.getDisplayName();
					// The display name goes into a JavaScript string, so single quotes are escaped
					tabDisplayName = HTMLJavaScriptUtil.parseStringJS(tabDisplayName);
					sb.append(String.format(" TabNames[%d]='%s';\n", tabIndex, tabDisplayName));
					// Tab ids are written as quoted strings of the numeric id.
					sb.append(String.format(" TabIds[%d]='%d';\n", tabIndex, tab.getId()));					
					tab.setIndex(tabIndex);
					tabIndex++;				
				}
				else
					// Stop at the first control that is not a tab
					break;
			}
		}
			
		if(sb.length() > 0)
			sb.append("</script>\n");		
		return sb.toString();
	}
	
	/**
	 * With no messages, the task's help text is used if it is non-empty, otherwise the localized
	 * PleaseFillForm text. Otherwise the first message decides. The SOA validation one leaves the
	 * text empty and the type 1, because printRedMessages shows it. Validation and duplicated-key
	 * messages use their custom text. Any other message looks up the resource "MESSAGE_" plus its
	 * name, so a message named X reads MESSAGE_X. The title is always empty.
	 */
	protected String getWizardScript(PriroVanServletContext context) {

		StringBuffer sb = new StringBuffer();
		String title = "";
		String helpText = "";
		Integer helpType = 1;
		
		TaskInfo taskInfo = null;
		if (context.getRequestInfo() != null && context.getResponseInfo().getCaseInfo() != null)
			taskInfo = context.getResponseInfo().getCaseInfo().getCurrentTask();
		
		if (this.getPage().getMessages().size() == 0) {
			if(taskInfo != null && taskInfo.getHelpText() != null && taskInfo.getHelpText().length() > 0)
				helpText = taskInfo.getHelpText();
			else
				helpText = CResourceManager.get_RM().GetString("PleaseFillForm");
		} else {
			Messages message = (Messages) getPage().getMessages().get(0);
			if(!message.equals(Messages.SOA_INTERFACE_VALIDATION_EXCEPTION)){
				if(message.equals(Messages.VALIDATION_EXCEPTION) || message.equals(Messages.DUPLICATED_BUSINESSKEY))
					helpText = message.getCustomMessage();
				else{
					String resource = "MESSAGE_" + message.toString();
					helpText = CResourceManager.get_RM().GetString(resource);
				}
					
				helpType = (int) message.getMessageType().getValue();
			}
		}
		
		// Replace the 0x92 quote character with a plain apostrophe
		helpText = helpText.replaceAll("\u0092", "'");
		// The help text then goes through the same JavaScript string helper as tab names before
		// being placed inside a double-quoted literal.
		helpText = HTMLJavaScriptUtil.parseStringJS(helpText);

		sb.append("<script language=\"JavaScript\">\n");
		sb.append("document.sDefHelpTitle=\"" + title + "\";\n");
		sb.append("document.sDefHelpText=\"" + helpText + "\";\n");
		sb.append("document.iDefHelpType=" + helpType.toString() + ";\n");
		sb.append("printWizardMagic(\"merlin1.gif\");\n");
		// setHelp is called 600 ms later with the three document properties assigned just above.
		sb.append("window.setTimeout('setHelp(document.sDefHelpTitle, document.sDefHelpText, document.iDefHelpType);',600);\n");
		sb.append("</script>\n");
		return sb.toString();
	}
	
	// Imprime el head de la página html
	protected void printHeader(PriroVanServletContext context) {
		// The head order is history script, script includes, help script, tab script, locale
		// variables and then the submit functions, so doSubmit and the tab variables already exist
		// when the body loads.
		log.logParameters("printHeader", new Object[] { context });
		
		try {
			PrintWriter out = context.getResponse().getWriter();
			
			out.println("<link rel=\"stylesheet\" href=\"../../css/estilos.css\" type=\"text/css\" >");
			out.println("<LINK href=\"../../css/calendar.css\" type=\"text/css\" rel=\"stylesheet\" >");
			out.println("<LINK href=\"../../css/WorkPortal/wpcustomstyles.css\" type=\"text/css\" rel=\"stylesheet\" >");
						
			// BAWindows style file
			out.println("<link href=\"../../css/WorkPortal/bawindow.css\" type=\"text/css\" rel=\"stylesheet\" >");
			
						
			// Meta
			out.println("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\" >");
			
			out.println(this.getScriptHistory(context));			
			out.println(this.getScriptReferences(context));
			out.println(this.getWizardScript(context));
			out.println(this.getTabsScript(context));
			
			out.println("<script language=\"JavaScript\">");

			Locale renderLocale = LocaleCache.getUserUILocale();
						
			// The time mask is the short date-time pattern with the date pattern cut from its
			// front, which assumes the former starts with the latter. For example, "M/d/yy" and
			// "M/d/yy h:mm a" leave "h:mm a", which becomes "h:mm tt" because every "a" is
			// replaced.
			String dateFormat = DateFormat.getShortDateFormatInstance(renderLocale).toPattern();
			String timeFormat = DateFormat.getShortDateTimeFormatInstance(renderLocale).toPattern();
			timeFormat = timeFormat.substring(dateFormat.length()).trim();
			
			out.println(String.format("\tvar BA_DATE_FORMAT_MASK = \"%s\";", dateFormat));
			out.println(String.format("\tvar BA_TIME_FORMAT_MASK = \"%s\";", timeFormat.replace("a", "tt")));
			
			// Separators and the maximum fraction digits come from the shared decimal format,
			// while BA_GROUP_SIZE is always written as 3 whatever that format groups by.
			DecimalFormat decimalFormat = NumericFormat.getDecimalNumberFormat();
			DecimalFormatSymbols decimalFormatSymbols = decimalFormat.getDecimalFormatSymbols();
			int decimalDigits = decimalFormat.getMaximumFractionDigits();
			out.println(String.format("\tvar BA_DIGITS_AFTER_DECIMAL = \"%d\";", decimalDigits));			
			
			// Both culture strings are derived through FormatUtil from the user UI locale, which
			// is also renderLocale.
			String currencyCulture = FormatUtil.getInstance().getLocale(LocaleCache.getUserUILocale());
			appLocale = FormatUtil.getInstance().getLocale(renderLocale);
			
			out.println(String.format("\tvar BA_DECIMAL_SEPARATOR = \"%c\";", decimalFormatSymbols.getDecimalSeparator()));
			out.println(String.format("\tvar BA_GROUP_SEPARATOR = \"%c\";", decimalFormatSymbols.getGroupingSeparator()));
			out.println("\tvar BA_GROUP_SIZE = \"3\";");
			out.println("\tvar BA_CULTURE = \"" + appLocale +"\"");

			out.println("\tvar BA_CURRENCY_CULTURE = \""+currencyCulture+"\";");
			// bOnSubmit is declared here in the head. submitValidation reads and sets it, and the
			// confirmation branch of doSubmit clears it.
			out.println("\tvar bOnSubmit = false;");
									
			out.println("</script>");
			out.println("");
			out.println("<script language=\"JavaScript\">");
		
			out.println("//alert(BA_JAN);");
			out.println("</script>");
			
			out.println(this.getScriptSubmitFunction(context));
			//Floater div styles
			out.println("<style>");
			out.println("   #floater1Div {position:absolute; left:0; top:0; visibility:hidden;}");
			out.println("</style>");
			
		} catch (IOException e) {
			throw new PriroVanRuntimeException(e);
		}
	}

	public int getCurrentFocus() {
		return currentFocus;
	}

	/**
	 * A value set here is used by the next printFooter, which then resets it to zero.
	 */
	public void setCurrentFocus(int currentFocus) {
		this.currentFocus = currentFocus;
	}
	
	protected String getVerifyForm(){
		return "";
	}
	
	/**
	 * This returns the body of submitValidation. The first call sets bOnSubmit, shows a wait
	 * cursor and returns true, and any later call while the flag is set alerts the localized
	 * ProcessingPleaseWait text and returns false, so a repeated click does not submit twice.
	 */
	protected String getGlobalSubmitValidation(){
		String message = CResourceManager.get_RM().GetString("ProcessingPleaseWait");
		
		StringBuffer globalValidation = new StringBuffer();
		globalValidation.append("     if (bOnSubmit) {\n");
		globalValidation.append("        alert('"+message+"'); \n");
		globalValidation.append("        return false;\n");
		globalValidation.append("     }\n");		
		globalValidation.append("     bOnSubmit = true;\n");	
		globalValidation.append("     document.body.style.cursor='wait'; \n");			
		globalValidation.append("     return true; \n");
		
		return globalValidation.toString();	
	}	
	
	public void resetControls(){
		
		// Only direct children that are HTMLContainer are reset, and each one handles its own
		// nested controls; plain controls are left as they are.
		for (HTMLControl innerControl : this.getControls()) {
			if(innerControl instanceof HTMLContainer){
				((HTMLContainer)innerControl).resetControls();
			}
		}		
	}
	
	/**
	 * Render client validations, behaviours, and actions
	 * @param servletContext
	 */
	protected void printRenderScripts(PriroVanServletContext servletContext) {
				
		// The validation, behaviour and action lists come from the page's control collection. Each
		// list is wrapped in a RenderExpressionCollection of the matching type, and the factory
		// picks its renderer. The three are written in that fixed order into the same response.
		Page page = (Page)this.getControl();		
		
		//Print Client validations
		ArrayList<RenderExpression> clientValidations = page.getControls().getClientValidations();
		RenderExpressionCollection valExpressions = new RenderExpressionCollection(RenderExpressionType.VALIDATION);
		valExpressions.setExpressions(clientValidations);
		ControlRender controlValidations = HTMLControlFactory.getInstance().getControl(valExpressions);
		controlValidations.render(servletContext);
		
		//Print client behaviour
		ArrayList<RenderExpression> renderBehaviours = page.getControls().getRenderBehaviours();
		RenderExpressionCollection behExpressions = new RenderExpressionCollection(RenderExpressionType.BEHAVIOUR);
		behExpressions.setExpressions(renderBehaviours);
		ControlRender controlBehaviour = HTMLControlFactory.getInstance().getControl(behExpressions);
		controlBehaviour.render(servletContext);		
		
		//Print action behaviour
		ArrayList<RenderExpression> renderActions = page.getControls().getRenderActions();
		RenderExpressionCollection actExpressions = new RenderExpressionCollection(RenderExpressionType.ACTION);
		actExpressions.setExpressions(renderActions);
		ControlRender controlAction = HTMLControlFactory.getInstance().getControl(actExpressions);
		controlAction.render(servletContext);			
	}
}
