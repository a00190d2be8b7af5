/*
 * Renders a process control's button list as a one-row HTML table, with one cell per button and an
 * onclick script on each button. render casts the context and passes it to paintButtons, which
 * picks a button name and script for each ButtonType, looks up the label, and calls paintButton to
 * emit the button through the context's HTML writer. The table and cell markup goes straight to
 * the response writer while the buttons go through the HTML writer, so the cells wrap the buttons
 * only if both share one output in call order. An IOException is rethrown unchecked.
 */
package PriroVan.bpm.render.view.html;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.model.controls.ButtonType;
import PriroVan.bpm.render.model.controls.ProcessButtons;
import PriroVan.bpm.render.view.PriroVanServletContext;
import PriroVan.bpm.render.view.RenderContext;

import java.io.IOException;
import java.io.PrintWriter;

/**
 * This renders a list of buttons of type <code>ButtonType</code> <code>
 * ProcessButtons</code>. It renders the javascript actions to be executed on
 * onclick event.
 * 
 */
public class HTMLProcessButtons extends HTMLControl {
	private static final Logger log = LoggerFactory
			.getLogger(HTMLProcessButtons.class);

	/**
	 * Class constructor
	 * 
	 * @param control
	 */
	public HTMLProcessButtons(ProcessButtons control) {
		super(control);
	}

	/**
	 * Render the buttons.
	 * 
	 * @see HTMLControl#render(RenderContext)
	 */
	@Override
	public void render(RenderContext context) {
		log.logParameters("render", context);
		// Any RenderContext that is not a PriroVanServletContext fails here with a
		// ClassCastException.
		paintButtons((PriroVanServletContext) context);
	}

	/**
	 * Render each button with the javascript action to execute on onclick
	 * event.
	 * 
	 * @param onclickjs
	 *            java script to execute.
	 * @param name
	 *            name of the button
	 * @param label
	 *            label to show to the user.
	 */
	private void paintButton(PriroVanServletContext context, String onclickjs,
			String name, String label) {
		log.logParameters("paintButton", new Object[] { context, onclickjs,
				name, label });
		// The label is passed twice, in both of the writer's label-like slots. The script sits
		// inside single quotes, which is why every script uses double quotes: for SAVE the
		// attribute ends with executeSubmit("save");'.
		context.getHtmlWritter().renderButton(name, label, label,
				new StringBuilder(" onclick='").append(onclickjs)
						.append("'").toString());
	}

	/**
	 * Render a list of buttons via a string javascript action.
	 * 
	 * @param context
	 *            render context to write to.
	 */
	private void paintButtons(PriroVanServletContext context) {
		try {
			log.logParameters("paintButtons", context);
			ProcessButtons buttons = (ProcessButtons) this.getControl();
			// With no button types nothing is written, not even an empty table.
			if (buttons.getButtonTypes().size() == 0) {
				return;
			}
			PrintWriter out = context.getResponse().getWriter();
			out.println("<table>");
			out.print("<tr>");

			for (ButtonType button : buttons.getButtonTypes()) {
				out.print("<td>");
				String label = null;
				// Each script first shows the disableScreen overlay, and most cases append their
				// submit call to it.
				String action = "document.getElementById(\"disableScreen\").style.display=\"block\";";
				String name = null;
				// A ButtonType with no case here keeps a null name and only the overlay script.
				switch (button) {
				case REASSIGN:
					name = "btnReassign";
					action += "executeSubmit(\"reassign\");";
					break;
				case SAVE:
					name = "btnSave";
					action += "executeSubmit(\"save\");";
					break;
				case NEXT:
					name = "btnSiguiente";
					action += "doSubmit(\"next\");";
					break;
				case RETURNFROMADDGRID:
					name = "btnReturn";
					action += "executeSubmit(\"returnaddgrid\");";
					break;
				case RETURNFROMAEDITGRID:
					name = "btnReturn";
					action += "executeSubmit(\"returneditgrid\");";
					break;
				case SAVEGRIDRECORD:
					name = "btnSave";
					// If field validation fails, the overlay is hidden again and the script
					// returns before submitting.
					action += "if(!BAvalidateAllFields()){document.getElementById(\"disableScreen\").style.display=\"none\";return;}executeSubmit(\"savegrid\");";
					break;
				case RETURNFROMLINK:
					name = "btnReturn";
					action += "executeSubmit(\"returnlink\");";
					break;
				case SAVELINK:
					name = "btnSave";
					action += "executeSubmit(\"savelink\");";
					break;
				case SAVEWIZARD:
					name = "btnSaveWizard";
					action += "executeSubmit(\"saveWizard\");";
					break;
				case NEXTWIZARDSTEP:
					name = "btnNextWizard";
					action += "doSubmit(\"nextwizard\");";
					break;
				case PREVIOUSWIZARDSTEP:
					name = "btnPreviousWizard";
					action += "executeSubmit(\"previouswizard\");";
					break;
				case FINISHWIZARD:
					name = "btnFinishWizard";
					// FINISHWIZARD and FREEROUTING use plain assignment, so their scripts drop the
					// overlay line instead of extending it.
					action = "executeSubmit(\"next\");";
					break;
				case FREEROUTING:
					name = "btnFreeRouting";
					action = "BAExecuteFreeRoutingSubmit();";
					break;
				case RETURNCHILDPROCESS:
					name = "btnReturn";
					action += "location.href=\"Controller.do?h_action=returntochild\";";
					break;
				case SAVEENTITY:
					name = "btnSave";
					action += "CreateValue(\"bizagiform\", \"h_context\", \"admin\");\ndoSubmit(\"saveentity\");";
					break;
				case RETURNENTITY:
					name = "btnReturn";
					action += "CreateValue(\"bizagiform\", \"h_context\", \"admin\");\nexecuteSubmit(\"returnentity\");";
					break;
				case EXECUTEQUERY:
					name = "btnSearch";
					action += "CreateValue(\"bizagiform\", \"h_context\", \"queries\");\nif(VerifyForm(this)){doSubmit(\"executequery\");}else{document.getElementById(\"disableScreen\").style.display=\"none\";}";
					break;
				case CLEARQUERYFORM:
					name = "btnClear";
					action += "document.bizagiform.reset();document.getElementById(\"disableScreen\").style.display=\"none\";";
					break;
				}

				// The label key is the enum's toString with a prefix, so SAVE looks up
				// "BUTTON_SAVE".
				label = CResourceManager.get_RM().GetString(
						"BUTTON_" + button.toString());
				paintButton(context, action, name, label);
				out.println("</td>");
			}
			out.println("</tr></table>");
		} catch (IOException e) {
			// Only getWriter declares IOException here, so this covers failure to obtain the
			// response writer.
			throw new PriroVanRuntimeException(e);
		}
	}
}
