package PriroVan.bpm.render.view.html.dialog;

import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.model.controls.DialogButton;
import PriroVan.bpm.render.model.controls.dialogs.DialogPage;
import PriroVan.bpm.render.view.PriroVanServletContext;
import PriroVan.bpm.render.view.ControlRender;
import PriroVan.bpm.render.view.RenderContext;
import PriroVan.bpm.render.view.html.HTMLControlContainer;
import PriroVan.bpm.render.view.html.HTMLFormatUtil;
import PriroVan.bpm.render.view.html.HTMLPage;

import java.io.IOException;
import java.io.PrintWriter;

/**
 * Renders a simple dialog page: its controls and, under them, its buttons.
 * Subclasses say what each button does.
 */
public abstract class HTMLSimpleDialogPage extends HTMLPage implements HTMLControlContainer {
	private Logger log = LoggerFactory.getLogger(HTMLSimpleDialogPage.class);

	/**
	 * Constructor
	 * @param dialogPage the dialog page
	 */
	public HTMLSimpleDialogPage(DialogPage dialogPage) {
		super(dialogPage);
	}

	/**
	 * Renders a button of the dialog.
	 * @param context render context
	 * @param button the button of the dialog page
	 */
	protected abstract void renderButton(PriroVanServletContext context, DialogButton button);

	/**
	 * Additional references (scripts, styles) of the dialog, written in the header.
	 * @return the references, empty by default
	 */
	protected String getDialogAddicionalReferences() {
		return "";
	}

	/* (non-Javadoc)
	 * @see PriroVan.bpm.render.view.html.HTMLPage#getScriptReferences()
	 */
	@Override
	protected String getScriptReferences(PriroVanServletContext context) {
		log.logParameters("getScriptReferences", new Object[] { context });
		StringBuffer sb = new StringBuffer(super.getScriptReferences(context));
		sb.append("<script language=\"JavaScript\" src=\"../../js/dialogs.js\"></script>\n");
		sb.append(getDialogAddicionalReferences());
		String scripts = sb.toString();
		log.logReturnValue("getScriptReferences", scripts);
		return scripts;
	}

	/**
	 * Returns an empty string, because the dialog doesnt have wizard
	 */
	@Override
	protected String getWizardScript(PriroVanServletContext context) {
		return "";
	}

	/**
	 * Prints table structure for the page
	 */
	@Override
	protected void printTableHeader(PriroVanServletContext servcontext) {
		try {
			PrintWriter out = servcontext.getResponse().getWriter();
			out.println("<table width='90%' border='0' cellspacing='2' cellpadding='2'><tr><td class='header'>");
			out.println("</td></tr><tr><td>");
			out.println("<table border=\"0\" width=\"100%\" cellspacing=\"2\" cellpadding=\"2\">");
		} catch (IOException e) {
			throw new PriroVanRuntimeException(e);
		}
	}

	/**
	 * Prints the table footer
	 */
	@Override
	protected void printTableFooter(PriroVanServletContext context) {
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
	 * Renders a button with the script run on click, its name and its label
	 */
	protected void renderButton(PriroVanServletContext servcontext, String onclickjs, String name, String label) {
		log.logParameters("renderButton", new Object[] { servcontext, onclickjs, name, label });
		try {
			PrintWriter out = servcontext.getResponse().getWriter();
			out.print("<table cellpadding='0' cellspacing='0' border='0' height='21px' >");
			out.println(" <tr>");
			out.println("  <td width='2px' valign='top'>");
			out.println("    <img src='../../img/WorkPortal/wpleftbutton.gif' border='0' width='2' height='21'>");
			out.println("  </td>");
			out.println("  <td nowrap>");
			out.println("\t\t<a class='WPButton' >"
					+ "\t\t\t<input onclick='" + onclickjs + "' type='button'  name=" + name + " value='" + HTMLFormatUtil.encodeToHTML(label) + "' title='' class='WPButtonI BAMnColor'>"
					+ "\t\t</a>");
			out.println("  </td>");
			out.println("  <td width='2px' valign='top'>");
			out.println("    <img src='../../img/WorkPortal/wprightbutton.gif' border='0' width='2' height='21'>");
			out.println("  </td>");
			out.println(" </tr>");
			out.print(" </table>");
		} catch (IOException e) {
			throw new PriroVanRuntimeException(e);
		}
	}

	/**
	 * Renders the buttons of the dialog page in a row
	 */
	protected void renderButtons(PriroVanServletContext context) {
		try {
			PrintWriter out = context.getResponse().getWriter();
			DialogPage page = (DialogPage) getControl();
			out.print("<tr><td colspan=\"2\" align=\"left\"><table><tr>");
			for (DialogButton button : page.getButtons()) {
				out.print("<td>");
				renderButton(context, button);
				out.print("</td>");
			}
			out.print("</tr></table></td></tr>");
		} catch (IOException e) {
			throw new PriroVanRuntimeException(e);
		}
	}

	@Override
	public void render(RenderContext context) {
		log.logParameters("render", new Object[] { context });
		try {
			PriroVanServletContext servcontext = (PriroVanServletContext) context;
			PrintWriter out = servcontext.getResponse().getWriter();
			out.println("<html>");
			out.println("<head>");
			printHeader(servcontext);
			out.println("</head>");
			out.println("<body onload=\"BAonload()\">");
			printDivContainers(servcontext);
			printTableHeader(servcontext);
			printRedMessages(servcontext);

			for (ControlRender control : getControls()) {
				out.println("<tr><td colspan=\"2\">");
				control.render(context);
				out.println("</td></tr>");
			}
			renderButtons(servcontext);

			printRenderScripts(servcontext);
			printTableFooter(servcontext);
			printFooter(servcontext);
			out.println("</body>");
			out.println("</html>");
		} catch (IOException e) {
			throw new PriroVanRuntimeException(e);
		}
	}
}
