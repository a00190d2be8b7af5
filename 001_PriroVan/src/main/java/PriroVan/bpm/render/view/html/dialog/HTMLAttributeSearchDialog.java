/*
 * Writes a complete HTML search dialog page for an entity's search attribute. It outputs the
 * document shell, then a table row for each child control: the label (or a non-breaking space)
 * goes in the left cell and the control itself in the right. The dialog's buttons follow, and an
 * empty divresults row comes last. Header, div containers and table wrappers come from inherited
 * methods, and each button is drawn by renderButton from HTMLDialog. Any IOException from the
 * response writer is rethrown as PriroVanRuntimeException.
 */
package PriroVan.bpm.render.view.html.dialog;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.model.controls.DialogButton;
import PriroVan.bpm.render.model.controls.dialogs.SearchDialog;
import PriroVan.bpm.render.view.PriroVanServletContext;
import PriroVan.bpm.render.view.RenderContext;
import PriroVan.bpm.render.view.html.HTMLControl;
import PriroVan.bpm.render.view.html.HTMLControlLabel;

import java.io.IOException;
import java.io.PrintWriter;

/**
 * Clase Encargada de realizar todas las operaciones necesarias para 
 * la renderización de un dialogo de lista generada por el atributo de tipo
 * búsqueda de una entidad
 *
 */

public class HTMLAttributeSearchDialog extends HTMLSearchDialog {
    private Logger log = LoggerFactory.getLogger(HTMLAttributeSearchDialog.class);
    /**
     * Crea una nueva instacia de la clase {@link HTMLAttributeSearchDialog }
     *
     * @param parentControl
     */
    public HTMLAttributeSearchDialog(SearchDialog parentControl) {
        super(parentControl);
    }
    
    /**
     * Unlike HTMLDialog.render, this version prints no red messages, render scripts or footer, and
     * has no popupbody div or separate popup-button row.
     */
    @Override
    public void render(RenderContext context) {
        log.logParameters("render", new Object[]{context});
        try {
            // The cast requires a PriroVanServletContext; any other RenderContext fails here with
            // ClassCastException.
            PriroVanServletContext servcontext = (PriroVanServletContext) context;
            PrintWriter out = servcontext.getResponse().getWriter();

            out.println("<HTML>");
            out.println("<head>");
            printHeader(servcontext);
            out.println("</head>");
            out.println("<body onload=\"BAonload()\">");
            printDivContainers(servcontext);
            printTableHeader(servcontext);
            // The form opens inside the inner table started by printTableHeader, so the control
            // rows and button row below belong to the form.
            out.println("<FORM id=\"bizagiform\">");
            
            for (HTMLControl c : getControls()) {
                out.print("<tr><td>");
                // Only HTMLControlLabel controls get a label cell; the others get a non-breaking
                // space so every row keeps two cells.
                if (c instanceof HTMLControlLabel) {
                    ((HTMLControlLabel) c).renderLabel(context, true);
                } else {
                    out.print("&nbsp;");
                }
                out.print("</td><td>");
                c.render(context);
                out.print("</td></tr>");
            }
            renderButtons(servcontext);
            out.println("</FORM>");
            // The results row sits after the form closes but still inside the inner table, which
            // printTableFooter closes.
            out.println("<tr><td colspan=\"2\"><div id=\"divresults\" /></td></tr>");
            printTableFooter(servcontext);
            out.println("</body>");
            out.println("</HTML>");

        } catch (IOException e) {
            throw new PriroVanRuntimeException(e);
        }
    }
    
    /**
	 * Renderiza los botones del control
	 *
	 * @param context
	 */    
    
    protected void renderButtons(PriroVanServletContext context) {
    	log.logParameters("renderButtons", new Object[]{context});
        try {
            PriroVanServletContext servcontext = (PriroVanServletContext) context;
            SearchDialog control = (SearchDialog) getControl();
            PrintWriter out = servcontext.getResponse().getWriter();

            out.print("<tr><td colspan=\"2\" align=\"right\"><table><tr>");
            // Each button gets its own cell, in the order getButtons returns them; a type not
            // handled below leaves an empty cell through the default branch.
            for (DialogButton button : control.getButtons()) {
                out.print("<td>");
                switch (button.getButtonType()) {
                    case SEARCH:
                        // For a search control with id 7, the action is
                        // "SearchController.do?h_action=dosearch&h_idrender=7", and submitSearch
                        // also receives the form id and divresults.
                        String action = "SearchController.do?h_action=dosearch&h_idrender=" + control.getSearchControl().getId();
                        // The label is read by resource key, and renderButton HTML-encodes it
                        // before writing it into the value attribute.
                        String label = CResourceManager.get_RM().GetString("BtnSearch");
                        String code = "submitSearch(\"bizagiform\",\"" + action + "\",divresults);";
                        renderButton(servcontext, code, "btnSearch", label);
                        break;
                    case RETURN:
                        String returnlabel = CResourceManager.get_RM().GetString("BtnReturn");
                        renderButton(servcontext, "parent.CloseCurrentWindow();", "btnReturn", returnlabel);
                        break;
                    case DONE:
                        String donelabel = CResourceManager.get_RM().GetString("BtnDone");
                        renderButton(servcontext, "BASearchListDialogDone()", "btnDone", donelabel);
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
}
