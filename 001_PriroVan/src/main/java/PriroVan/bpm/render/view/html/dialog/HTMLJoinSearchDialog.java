/*
 * Renders a join search dialog as an HTML page. render either writes the full dialog or, when
 * auto-select is on and the results grid holds exactly one row, writes only a head whose script
 * picks that row at once. The full dialog puts form controls in two-column table rows, then a
 * button row, then the results area, then a hidden iframe pane for creating a new entity. The
 * search button targets SearchController.do, and the new button loads the list-detail controller
 * into that iframe through the NewEntity script added to the inherited references.
 */
package PriroVan.bpm.render.view.html.dialog;

import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.model.controls.DialogButton;
import PriroVan.bpm.render.model.controls.GenericControl;
import PriroVan.bpm.render.model.controls.GridColumn;
import PriroVan.bpm.render.model.controls.GridSelectColumn;
import PriroVan.bpm.render.model.controls.JoinGrid;
import PriroVan.bpm.render.model.controls.JoinSearchDialog;
import PriroVan.bpm.render.model.controls.SearchControl;
import PriroVan.bpm.render.model.controls.dialogs.SearchDialog;
import PriroVan.bpm.render.view.PriroVanServletContext;
import PriroVan.bpm.render.view.RenderContext;
import PriroVan.bpm.render.view.html.HTMLControl;
import PriroVan.bpm.render.view.html.HTMLControlFactory;
import PriroVan.bpm.render.view.html.HTMLControlLabel;
import PriroVan.bpm.render.view.html.HTMLForm;
import PriroVan.bpm.render.view.html.HTMLJoinGrid;
import PriroVan.bpm.render.view.html.HTMLUtil;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

public class HTMLJoinSearchDialog extends HTMLSearchDialog{
	
	
	/** Logging. */
	private Logger log = LoggerFactory.getLogger(HTMLJoinSearchDialog.class);

	
	@Override
	protected String getScriptReferences(PriroVanServletContext context) {
		// Adds NewEntity after the inherited references; it calls ToggleMainWindow and points the
		// iNewEntity iframe written by printTableFooter at the given URL.
		StringBuilder references = new StringBuilder(super.getScriptReferences(context));		
		references.append("\n<SCRIPT>\n");
		references.append("\nfunction NewEntity(url) {\n");
		references.append("   ToggleMainWindow();\n");
		references.append("   var iEntity = document.getElementById(\"iNewEntity\");\n");
		references.append("   iEntity.src = url;\n");
		references.append("}\n");
		references.append("</SCRIPT>\n");
		
		return references.toString();
	}
	
	/**
	 * Initialize a new instance of HTMLJoinSearchDialog
	 * @param searchDialog
	 */
	public HTMLJoinSearchDialog(SearchDialog searchDialog) {
		super(searchDialog);
	}
	
	/*
	 * (non-Javadoc)
	 * @see PriroVan.bpm.render.view.html.dialog.HTMLSearchDialog#printTableFooter(PriroVan.bpm.render.view.PriroVanServletContext)
	 */
	@Override
	protected void printTableFooter(PriroVanServletContext context){
		try {
			super.printTableFooter(context);
			PrintWriter out = context.getResponse().getWriter();
			out.println("</div>");
			// The iframe pane starts hidden and empty; it only gets content when NewEntity sets
			// its src.
			out.println("<div id='NewEntityWindow' style='visibility:hidden;display:none;height:400px;'>");
			out.println("     <iframe style='width:100%;height:100%;' name='iNewEntity' id='iNewEntity' frameborder='0'>");			
			out.println("     </iframe>");
			out.println("</div>");
			
		} catch (IOException e) {
			// getWriter's IOException is wrapped as unchecked because this override declares no
			// checked exceptions.
			throw new PriroVanRuntimeException(e);
		}
	}
	
	/*
	 * (non-Javadoc)
	 * @see PriroVan.bpm.render.view.html.dialog.HTMLSearchDialog#render(PriroVan.bpm.render.view.RenderContext)
	 */
	@Override
	public void render(RenderContext context) {
		log.logParameters("render", new Object[] { context });

		try {

			PriroVanServletContext servcontext = (PriroVanServletContext) context;
			PrintWriter out = servcontext.getResponse().getWriter();

			out.println("<HTML>");

			SearchDialog dialog = (SearchDialog) getControl();
			
			// Assumes the search control is a JoinSearchDialog; any other type throws
			// ClassCastException here.
			boolean autoSelect = ((JoinSearchDialog)dialog.getSearchControl()).getAutoSelect();

			// The full page is drawn unless auto-select is on, a results control exists and its
			// grid has exactly one row; e.g. auto-select with 3 rows draws the full page, with 1
			// row takes the short branch.
			if(!autoSelect || getHtmlResultsControl() == null || ((HTMLJoinGrid) getHtmlResultsControl()).getNumRows() != 1)
			{
				out.println("<head>");
				printHeader(servcontext);
				// Only the full page asks the parent's BADialog to show itself centered; the
				// auto-select branch never does.
				out.println("<script>parent.BADialog.showCenter(true);</script>");
				out.println("</head>");
				out.println("<body onload=\"BAonload()\">");
				printDivContainers(servcontext);				
				out.println("<div id='JSDialogMainWindow' style='visibility:visible;display:block;'>");				
				printTableHeader(servcontext);
				for(HTMLControl htmlcontrol : this.getControls()) {
					
					// Forms span both columns; any other control gets its label (or a non-breaking
					// space when it is not an HTMLControlLabel) on the left and itself on the
					// right.
					if (htmlcontrol instanceof HTMLForm) {
						out.println("<tr><td colspan=\"2\">");
						htmlcontrol.render(context);
						out.println("</td></tr>");
					} else {
						out.print("<tr><td>");
						
						if (htmlcontrol instanceof HTMLControlLabel)
							((HTMLControlLabel) htmlcontrol).renderLabel(context, true);
						else
							out.print("&nbsp;");
						
						out.print("</td><td>");
						htmlcontrol.render(context);
						out.print("</td></tr>");
					}
				}
				
				renderButtons(servcontext);
							
				// Results
				out.print("<tr><td colspan=\"2\"><div id=\"divresults\">");
				
				// divresults is the target the search button's submitSearch call fills, so it is
				// written even when there are no results yet.
				if (this.getHtmlResultsControl() != null) {
					
					this.getHtmlResultsControl().render(servcontext);
				}
					
				out.println("</div></td></tr>");
				out.println("</div>");
				
				printTableFooter(servcontext);	
				printFooter(servcontext);		
				out.println("</body>");
			}		
			else
			{
				// Auto-select branch: no body is written, only dialogs.js and the script that
				// selects the single row.
				out.println("<head>");
				out.println("<script language=\"JavaScript\" src=\"../../js/dialogs.js\"></script>\n");
				out.println(getScriptAutoSelect((HTMLJoinGrid)getHtmlResultsControl()));		
				out.println("</head>");
			}
			
			out.println("</HTML>");

			
			
		} catch (IOException e) {
			throw new PriroVanRuntimeException(e);
		}
	}
	
	/**
	 * Render the buttons
	 * 
	 * @param context
	 */
	private void renderButtons(PriroVanServletContext context) {

		log.logParameters("renderButtons", new Object[] { context });
		
		try {

			PriroVanServletContext servcontext = context;
			SearchDialog dialog = (SearchDialog) getControl();
			PrintWriter out = servcontext.getResponse().getWriter();
			// Each dialog button gets its own cell in a nested one-row table; button types other
			// than SEARCH, RETURN and CREATENEW leave an empty cell.
			out.print("<tr><td colspan=\"2\" align=\"left\"><table><tr>");
			
			for (DialogButton button : dialog.getButtons()) {				
			
				out.print("<td>");
				String url = "";
				
				// Draw the buttons
				switch (button.getButtonType()) {
					case SEARCH:
						//Construct Url for the search action
						StringBuilder urlSearch = new StringBuilder("SearchController.do?h_action=dosearch");
						// The search control id goes in h_idrender on the search request.
						urlSearch.append("&h_idrender=").append(dialog.getSearchControl().getId());
						url = urlSearch.toString();
						
						String search = CResourceManager.get_RM().GetString("BtnSearch");
						// The search is submitted only when VerifyForm returns true, and its
						// response is rendered into divresults.
						StringBuilder command = new StringBuilder("if (VerifyForm()) { submitSearch(\"bizagiform\",\"");
						command.append(url);
						command.append("\",divresults); }");
						renderButton(servcontext, command.toString(), "btnSearch", search);
						break;
					case RETURN:
						String ret = CResourceManager.get_RM().GetString("BtnBack");
						renderButton(servcontext, "parent.CloseCurrentWindow();", "btnReturn", ret);
						
						break;
					case CREATENEW:
						JoinSearchDialog joinControl = (JoinSearchDialog)dialog.getSearchControl();
						// The create URL carries the related entity id, h_action=newentity, the
						// allowed new form id, the join search id and the control's xpath
						// converted to an HTML id.
						StringBuilder urlCreate = new StringBuilder("../../app/listadetalle/Controller.do?h_context=admin&h_identity=" + joinControl.getIdRelatedEntity()); // Context=admin
						urlCreate.append("&h_action=newentity");
						urlCreate.append("&h_idform=").append(joinControl.getAllowNewForm());
						urlCreate.append("&h_idJoinSearch=").append(dialog.getSearchControl().getId());						
						urlCreate.append("&h_joinSearchControl=").append(HTMLUtil.xpathToHTMLID(joinControl.getXpath()));
						String script = String.format("NewEntity(\"%s\");", urlCreate.toString());
						String btnNew = CResourceManager.get_RM().GetString("BtnNew");
						renderButton(servcontext, script, "btnNew", btnNew);
						break;
					default:
						break;
				}
				
				out.print("</td>");				
			}
			out.print("</tr></table></td></tr>");
		} catch (IOException e) {
			throw new PriroVanRuntimeException(e);
		}
	}

	@Override
	protected String getVerifyForm() {
		StringBuilder sb = new StringBuilder();

		String message1 = CResourceManager.get_RM().GetString("ProcessingPleaseWait");
		String message2 = CResourceManager.get_RM().GetString("JoinSearchValidation");

		sb.append("function VerifyForm() { \n");
		// Single quotes are escaped so the text fits the JavaScript string literal; a null
		// message1 is written as the word null. bOnSubmit blocks a second submit: once it is set
		// below, later calls alert and return false.
		sb.append("        if (bOnSubmit) { alert('" + (message1 != null ? message1.replace("'", "\\'") : message1) + "'); return false; } bValidar = false;\n");
		sb.append("        var bFilled = false;\n");
		sb.append("        var i;\n");
		sb.append("        for( i = 0; document.bizagiform[i] != null; i++ )\n");
		sb.append("        {\n");
		sb.append("                var obj = document.bizagiform[i]\n");
		sb.append("                if(obj.name != null)\n");
		sb.append("                {\n");
		// Fields whose second character is '_' and fields starting with btn are ignored; e.g.
		// h_action and btnSearch are skipped, while a field named Name counts toward bFilled.
		sb.append("                        if (obj.name.substr(1, 1) != '_' && obj.name.substr(0, 3) != 'btn')\n");
		sb.append("                        {\n");
		sb.append("                                if (GetValue(obj.name) != '')\n");
		sb.append("                                        bFilled = true;\n");
		sb.append("                        }\n");
		sb.append("                }\n");
		sb.append("        }\n");
		sb.append("        if (!bFilled)\n");
		sb.append("        {\n");
		// The search is refused unless at least one counted field has a non-empty value.
		sb.append("                alert('" + message2.replace("'", "\\'") + "');\n");
		sb.append("                return false;\n");
		sb.append("        }\n");
		sb.append("        bOnSubmit = true; \n");
		sb.append("        return true;\n");
		sb.append("}\n");

		return sb.toString();
	}
	
	/**
	 * Gets the script to execute auto select action
	 * 
	 * @param joinGrid HTMLJoinGrid
	 * @return script that selects the single result row
	 */
	private String getScriptAutoSelect(HTMLJoinGrid joinGrid)
	{
		// Walks from the grid's first column to its control, through the factory to its HTML
		// wrapper, and back to the model as a GridSelectColumn. The column's source is the join
		// search, whose xpath names the hidden field to fill. This assumes the first column is a
		// select column.
		JoinGrid gridControl = (JoinGrid)joinGrid.getControl();
		GridColumn gridColumn = gridControl.getColumns().get(0);
		GenericControl gControl = gridColumn.getControl();
		HTMLControl htmlControl= (HTMLControl)HTMLControlFactory.getInstance().getControl(gControl);
		GridSelectColumn column = (GridSelectColumn)htmlControl.getControl(); 
		SearchControl sControl = (SearchControl)column.getSourceControl();
		String hiddenControlName = ((JoinSearchDialog)sControl).getXpath();
		// Only the first entity is used; render reaches this only when the grid has exactly one
		// row, and an empty list would throw NoSuchElementException.
		ArrayList<BaseEntity> values = (ArrayList<BaseEntity>) gridControl.getValue();
		
		hiddenControlName = HTMLUtil.xpathToHTMLID(hiddenControlName);
		
		// For example, search id 12, hidden id X and entity id 5 produce
		// DoSelectJoinSearch(12,'X', '5');
		return new StringBuilder("<script language='javascript'>\n")
		.append("DoSelectJoinSearch(").append(sControl.getId()).append(",'").append(hiddenControlName).append("', '").append(values.iterator().next().getId()).append("');\n")		
		.append("</script>")
		.toString();
	}
}
