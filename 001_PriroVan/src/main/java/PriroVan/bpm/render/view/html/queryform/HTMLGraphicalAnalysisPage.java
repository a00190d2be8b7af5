/*
 * Renders the page for saving a graphical analysis by overriding HTMLPage's output hooks. The page
 * shows name and description inputs filled from the GraphicalAnalysisPage model and labelled with
 * CResourceManager strings. A save button appears only in load-edit mode. The page also emits a
 * submit guard script and an empty VerifyForm function. Hidden fields carry dimensions, measures,
 * optional ids and dimension filters from the request. Every value echoed from the request or the
 * model goes through escapeHtmlAttribute.
 */
package PriroVan.bpm.render.view.html.queryform;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.model.controls.ButtonType;
import PriroVan.bpm.render.model.controls.GraphicalAnalysisPage;
import PriroVan.bpm.render.model.controls.Page;
import PriroVan.bpm.render.view.PriroVanServletContext;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Map;

public class HTMLGraphicalAnalysisPage extends HTMLPage {
	
	private static final Logger log = LoggerFactory.getLogger(HTMLGraphicalAnalysisPage.class);

	public HTMLGraphicalAnalysisPage(Page control) {
		super(control);
	}
	
	/**
	 * The query-form editing block is left out of this page; the override only logs.
	 */
	@Override
	protected void printQueryFormForEdit( PriroVanServletContext context){
		log.logParameters("printQueryForm", context);
	}
	
	@Override
	protected void printAditionalAdminData(PriroVanServletContext context)
			throws IOException {
		// Adds one outer row holding a header table and a nested form table; each opened tag is
		// closed at the end of the method.
		PrintWriter out = context.getResponse().getWriter();
		out.println("<tr><td>");
		out.println("<table width=\"580px\"><tr><td class=\"header\">");
		out.println((String) CResourceManager.get_RM().GetString("GA_GraphicAnalysis"));
		out.println("</td></tr>");
		out.println("<tr><td>");
		out.println("<table width=\"580px\" align=\"left\" border=0>");		
		out.println("<tr><td width=\"30%\"><b>");
		out.println((String) CResourceManager.get_RM().GetString("SaveQuery_Name"));
		String queryName = ((GraphicalAnalysisPage)getControl()).getGraphicalAnalysisName();
		// A missing name leaves the input empty; otherwise the stored name is escaped into the
		// value attribute.
		out.println("</b></td><td><input type=\"text\" name=\"SV_CubeName\" CLASS=\"mask\" preset=\"texto\" req=\"1\" maxlength=\"26\" " +
				"sHelpText=\"\" displayName=\"" + (String) CResourceManager.get_RM().GetString("SaveQuery_Name")
				+ "\" Size=\"30\" value=\""
				+ (queryName != null ? escapeHtmlAttribute(queryName) : "")
				+ "\"></td></tr>");
		
		out.println("<tr><td width=\"30%\"><b>");
		out.println((String) CResourceManager.get_RM().GetString("SaveQuery_Description"));
		String queryDesc = ((GraphicalAnalysisPage)getControl()).getGraphicalAnalysisDescription();
		// The description goes into the textarea body rather than an attribute, escaped with the
		// same helper.
		out.println("</b></td><td>" +
				"<textarea name=\"SV_CubeDescription\" rows=\"5\" cols=\"30\" CLASS=\"mask\" preset=\"atexto\" req=\"1\" maxlength=\"250\" " +
					"sHelpText=\"\"  displayName=\"" + (String) CResourceManager.get_RM().GetString("SaveQuery_Description")
				+ "\" Size=\"250\">" +
				(queryDesc != null ? escapeHtmlAttribute(queryDesc) : "") +					
				"</textarea></td></tr>");
		out.println("<tr><td colspan=2>&nbsp;</td></tr>");
		out.println("</table>");
		out.println("</td></tr>");
		out.println("</table>");
		out.println("</td></tr>");
		
	}
	
	@Override
	protected void printSaveQueryFormButtons(PriroVanServletContext context) {
		log.logParameters("printSaveQueryFormButtons", context);
		try {
			//se imprimen los botones del formulario
			PrintWriter out = context.getResponse().getWriter();
			out.println("<tr><td>");
			out.println("<table width=\"580px\"  border=\"0\" align=\"left\">");
			out.println("<tr><td align=\"center\">");
			out.println("<table><tr><td>");
			//Si se solicita guardar se renderiza el boton de guardarReporte
			if (context.getRequestInfo().getButtonType().equals(ButtonType.LOADEDITGRAPHICALANALYSIS)) {
				// Clicking calls the page's doSubmit with the action 'savegraphicalanalysis'.
				context.getHtmlWritter().renderButton(
						"btnSave",
						CResourceManager.get_RM().GetString("BtnSave"),
						CResourceManager.get_RM().GetString("BtnSave"),
						" onclick=\"doSubmit('savegraphicalanalysis');\"");
				out.println("</td><td>");
			}
			out.println("</td></tr></table>");	
			out.println("</td></tr>");
			out.println("</table>");
			out.println("</td></tr>");
		} catch (IOException e) {
			// The override declares no checked exceptions, so a writer failure is rethrown
			// unchecked.
			throw new PriroVanRuntimeException(e);
		}
	}
	
	@Override
	protected String getGlobalSubmitValidation() {
		// The first submit sets bOnSubmit, shows a wait cursor and returns true. Any later submit
		// alerts the localized message and returns false, which blocks double submission.
		String message = (String) CResourceManager.get_RM().GetString("ProcessingPleaseWait");
		StringBuffer globalValidation = new StringBuffer();
		globalValidation.append("     if (bOnSubmit) {\n");
		globalValidation.append("        alert('" + message + "'); \n");
		globalValidation.append("        return false;\n");
		globalValidation.append("     }\n");
		globalValidation.append("     bOnSubmit = true;\n");
		globalValidation.append("     document.body.style.cursor='wait'; \n");
		globalValidation.append("     return true; \n");
		return globalValidation.toString();
	}
	
	@Override
	/**
	 * Imprime las variables que seran enviadas al submit.
	**/
	protected void printHiddenValues(PriroVanServletContext context)
			throws IOException {
		log.logParameters("printHiddenValues", context);
		// Base hidden fields are written first, and these follow them.
		super.printHiddenValues(context);
		PrintWriter out = context.getResponse().getWriter();
		out.println("<input id=\"h_action\" type=\"hidden\" value=\"\" name=\"h_action\">");
		out.println("<input id=\"h_context\" type=\"hidden\" value=\"queries\" name=\"h_context\">");		
		// Expects the request to carry h_Dimensions and h_Measures; the first value of each is
		// echoed back.
		out.println("<input id=\"h_Dimensions\" type=\"hidden\" value=\"" + escapeHtmlAttribute(context.getRequest().getParameterValues("h_Dimensions")[0]) + "\" name=\"h_Dimensions\">");
		out.println("<input id=\"h_Measures\" type=\"hidden\" value=\"" + escapeHtmlAttribute(context.getRequest().getParameterValues("h_Measures")[0]) + "\" name=\"h_Measures\">");
		out.println("<input id=\"h_GraphicAnalysis\" type=\"hidden\" value=\"1\" name=\"h_GraphicAnalysis\">");
		// The query-form and stored-query ids are echoed only when the request sent them.
		if ((context.getRequest().getParameterValues("h_idQueryForm")) != null)
		{
			out.println("<input id=\"h_idQueryForm\" type=\"hidden\" value=\"" + escapeHtmlAttribute(context.getRequest().getParameterValues("h_idQueryForm")[0]) + "\" name=\"h_idQueryForm\">");
		}
		if ((context.getRequest().getParameterValues("h_idStoredQuery")) != null)
		{
			out.println("<input id=\"h_idStoredQuery\" type=\"hidden\" value=\"" + escapeHtmlAttribute(context.getRequest().getParameterValues("h_idStoredQuery")[0]) + "\" name=\"h_idStoredQuery\">");
		}
		// Dimension filters come from the request context values, not the raw parameters. Each
		// matching key is used as both id and name.
		for (Map.Entry<String, Object> parameter : context.getRequestInfo().getRequestContext().getContextValues().entrySet()) {
			if(parameter.getKey().startsWith("h_dimensionfilter_"))
			{
				out.println("<input id=\"" + escapeHtmlAttribute(parameter.getKey()) + 
						"\" type=\"hidden\" value=\"" + escapeHtmlAttribute(parameter.getValue()) + "\" name=\"" + escapeHtmlAttribute(parameter.getKey()) + "\">");
			}			
		}
	}

	// Escapes a value for use inside a double-quoted HTML attribute
	private static String escapeHtmlAttribute(Object value) {
		// String.valueOf makes a null argument the text "null". For example, a"b<c becomes
		// a&quot;b&lt;c.
		String text = String.valueOf(value);
		StringBuilder escaped = new StringBuilder(text.length());
		for (char c : text.toCharArray()) {
			switch (c) {
			case '&': escaped.append("&amp;"); break;
			case '<': escaped.append("&lt;"); break;
			case '>': escaped.append("&gt;"); break;
			case '"': escaped.append("&quot;"); break;
			case '\'': escaped.append("&#39;"); break;
			default: escaped.append(c);
			}
		}
		return escaped.toString();
	}
	
	@Override
	protected String getVerifyForm() {
		// The generated VerifyForm has an empty body, so this page does no client-side field
		// check.
		log.logParameters("getVerifyForm");
		StringBuffer sb = new StringBuffer();
		sb.append("function VerifyForm(sBtn) {\n");
		sb.append("}\n");
		log.logReturnValue("getVerifyForm", sb.toString());
		return sb.toString();
	}

}
