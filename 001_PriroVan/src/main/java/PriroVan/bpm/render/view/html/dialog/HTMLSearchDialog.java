/*
 * Abstract page renderer for search dialogs, filling in the HTMLPage hooks for a page without a
 * wizard or a submit function. getScriptReferences keeps whatever the parent returns and adds the
 * dialogs script. printTableHeader and printTableFooter must be called as a pair: the header
 * leaves an outer and an inner table open for the dialog content, and the footer closes both. Both
 * getWizardScript and getScriptSubmitFunction return empty strings. Buttons are drawn as a
 * three-cell table with image edges. A separate results renderer is stored here for subclasses and
 * callers through the accessor pair.
 */
package PriroVan.bpm.render.view.html.dialog;

import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.model.controls.dialogs.SearchDialog;
import PriroVan.bpm.render.view.PriroVanServletContext;
import PriroVan.bpm.render.view.ControlRender;
import PriroVan.bpm.render.view.html.HTMLControlContainer;
import PriroVan.bpm.render.view.html.HTMLFormatUtil;
import PriroVan.bpm.render.view.html.HTMLPage;

import java.io.IOException;
import java.io.PrintWriter;

/**
 * Renders a Searchbox dialog
 */
public abstract class HTMLSearchDialog extends HTMLPage implements HTMLControlContainer {
	private Logger log = LoggerFactory.getLogger(HTMLSearchDialog.class);
	
	/**
	 * Renderer for the search results. It stays null until setHtmlResultsControl is called.
	 */
	private ControlRender htmlResultsControl;
	
	/**
	 * Constructor
	 * @param searchDialog
	 */
	public HTMLSearchDialog(SearchDialog searchDialog){
		super(searchDialog);
	}
	
	/* (non-Javadoc)
	 * @see PriroVan.bpm.render.view.ControlRender#getScriptReferences()
	 */
	protected String getScriptReferences(PriroVanServletContext context) {
		log.logParameters("getScriptReferences", new Object[] { context } );		
		// The parent's references come first and the dialogs script tag is appended after them,
		// ending with a newline.
		StringBuffer sb = new StringBuffer(super.getScriptReferences(context));	
		sb.append("<script language=\"JavaScript\" src=\"../../js/dialogs.js\"></script>\n");
		String scripts = sb.toString();
		log.logReturnValue("getScriptReferences", scripts);		
		return scripts;
		
	}
	
	/**
	 * Prints table structure for the page
	 */
	protected void printTableHeader(PriroVanServletContext servcontext) {
		log.logParameters("printTableHeader", new Object[] { servcontext });
		
		try {
			PrintWriter out = servcontext.getResponse().getWriter();
		
			// Opens the outer 90%-wide table and a header cell. The cell is closed again with no
			// content in it.
			out.println("<table width='90%' border='0' cellspacing='2' cellpadding='2'>" 
					+ "<tr>" 
					+ "<td class='header'>");
	
			// Doesn't render the wizard header
	
			out.println("</td></tr>" 
					+ "<tr>" 
					+ "<td>");
			// The inner table is left open so the dialog's rows can be written into it.
			// printTableFooter closes this table, then the outer cell and row, then the outer
			// table, in that order.
			out.println("<table border=\"0\" width=\"100%\" cellspacing=\"2\" cellpadding=\"2\">");
		} catch (IOException e) {
			throw new PriroVanRuntimeException(e);
		}
	}
	
	/**
	 * Prints the table footer
	 */
	protected void printTableFooter(PriroVanServletContext context) {
		log.logParameters("printTableFooter", new Object[] { context });
		
		try {
			PrintWriter out = context.getResponse().getWriter();
			out.println("</table>");
			out.println("</td></tr>");
			out.println("</table>");
		} catch (IOException e) {
			throw new PriroVanRuntimeException(e);
		}
	}
	
	/**
	 * Returns an empty string, because the dialog doesnt have wizard
	 * 
	 */
	protected String getWizardScript(PriroVanServletContext context) 
	{
		log.logParameters("getWizardScript", new Object[] { context });
		
		log.logReturnValue("getWizardScript", "");
		
		// An empty string means no wizard script is added to the page.
		return "";
	}
	
	/**
	 * Just in case render the buttons in the same way of WizardSearches
	 * 
	 */
	protected void renderButton(PriroVanServletContext servcontext, String onclickjs, String name, String label){
		log.logParameters("renderButton", new Object[] { servcontext, onclickjs, name, label });
		
		try {
			SearchDialog control = (SearchDialog)getControl();		
			PrintWriter out = servcontext.getResponse().getWriter();
			// A one-row, three-cell table 21px high: a 2px left-edge image, the button itself, and
			// a 2px right-edge image.
			out.print("<table cellpadding=\'0\' cellspacing=\'0\' border=\'0\' height=\'21px\' >");
			out.println(" <tr>");
			out.println("  <td width=\'2px\' valign=\'top\'>");
			out.println("    <img src=\'../../img/WorkPortal/wpleftbutton.gif\' border=\'0\' width=\'2\' height=\'21\'>");
			out.println("  </td>");
			out.println("  <td nowrap>");
			
			// Starts the input tag without closing it. The onclick is single-quoted, the name is
			// written unquoted, and the label is HTML-encoded before it goes into value. The next
			// two writes add more attributes and the closing bracket.
			out.println(new StringBuilder("\t\t<a class=\'WPButton\' >")
					.append("\t\t\t<input onclick=\'")
					.append(onclickjs)
					.append("\' type=\'button\' ") 
					.append(" name=").append(name).append(" value=\'").append(HTMLFormatUtil.encodeToHTML(label)).append("\' title='")
					.append("\' ").toString());
			
			// Cancels the default action of key code 8 while the button has focus.
			out.print(" onkeydown=\"if (event.keyCode == 8) event.returnValue=false;\"");
			// Finishes the input tag opened above with its class and closes the anchor.
			out.append(" class='WPButtonI BAMnColor'>")
			.append("\t\t</a>");
			
			out.println("  </td>");
			out.println("  <td width=\'2px\' valign=\'top\'>");
			out.println("    <img src=\'../../img/WorkPortal/wprightbutton.gif\' border=\'0\' width=\'2\' height=\'21\'>");
			out.println("  </td>");
			out.println(" </tr>");
	
			out.print(" </table>");
			
		} catch (IOException e) {
			throw new PriroVanRuntimeException(e);
		}
	}
	
	/**
	 * Returns an empty string in this case, because we dont have the submit function
	 * 
	 */
	@Override
	protected String getScriptSubmitFunction(PriroVanServletContext context) {
		log.logParameters("getScriptSubmitFunction", new Object[] { context });

		log.logReturnValue("getScriptSubmitFunction", "");
		
		// An empty string means no submit function is added to the page's scripts.
		return "";
	}
	
	/**
	 * @return the htmlResultsControl
	 */
	public ControlRender getHtmlResultsControl() {
		return htmlResultsControl;
	}

	/**
	 * @param htmlResultsControl the htmlResultsControl to set
	 */
	public void setHtmlResultsControl(ControlRender htmlResultsControl) {
		this.htmlResultsControl = htmlResultsControl;
	}
}
