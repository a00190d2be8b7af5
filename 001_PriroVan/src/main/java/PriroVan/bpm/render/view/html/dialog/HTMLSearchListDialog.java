/*
 * Renders the button row of a search-list dialog. The row is a single table row that holds a
 * nested one-row table, with one cell per dialog button, written straight to the servlet response
 * writer. Each button type gets a localized caption from the resource manager and a client-side
 * script call, and both are handed to the inherited renderButton. A writer IOException is rethrown
 * as an unchecked PriroVanRuntimeException.
 */
package PriroVan.bpm.render.view.html.dialog;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.model.controls.DialogButton;
import PriroVan.bpm.render.model.controls.dialogs.SearchDialog;
import PriroVan.bpm.render.view.PriroVanServletContext;

import java.io.IOException;
import java.io.PrintWriter;

public class HTMLSearchListDialog extends HTMLAttributeSearchDialog {
	private Logger log = LoggerFactory.getLogger(HTMLSearchListDialog.class);

	public HTMLSearchListDialog(final SearchDialog searchDialog) {
		super(searchDialog);
	}

	@Override
	protected void renderButtons(final PriroVanServletContext context) {
		log.logParameters("renderButtons", new Object[] { context });
		try {

			final PriroVanServletContext servcontext = context;
			final SearchDialog dialog = (SearchDialog) getControl();
			final PrintWriter out = servcontext.getResponse().getWriter();

			out.print("<tr><td colspan=\"2\" align=\"left\"><table><tr>");
			// Buttons appear in the order getButtons returns them. A button type the switch does
			// not match still gets an empty cell.
			for (final DialogButton button : dialog.getButtons()) {
				out.print("<td>");
				switch (button.getButtonType()) {
					case SEARCH:
						{
							// For a search control with id 7 this gives
							// "SearchController.do?h_action=dosearch&h_idrender=7".
							final String url = new StringBuilder("SearchController.do?h_action=dosearch&h_idrender=")
									.append(dialog.getSearchControl().getId()).toString();
							final String search = CResourceManager.get_RM().GetString("BtnSearch");
							// The script call passes the form name, the search URL built above and
							// the divresults target to submitSearch.
							renderButton(servcontext, new StringBuilder("submitSearch(\"bizagiform\",\"").append(url).append("\",divresults);").toString(),
									"btnSearch", search);
							break;
						}
					case RETURN:
						{
							final String ret = CResourceManager.get_RM().GetString("BtnReturn");
							renderButton(servcontext, "parent.CloseCurrentWindow();", "btnReturn", ret);
							break;
						}
					case DONE:
						{
							final String done = CResourceManager.get_RM().GetString("BtnFinish");
							renderButton(servcontext, "BASearchListDialogDone()", "BtnFinish", done);
							break;
						}
				}
				out.print("</td>");
			}
			out.print("</tr></table></td></tr>");
		}
		catch (final IOException e) {
			throw new PriroVanRuntimeException(e);
		}
	}

}
