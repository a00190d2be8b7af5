package PriroVan.bpm.render.view.html.dialog;

import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.model.controls.PopupPage;
import PriroVan.bpm.render.model.controls.dialogs.SearchDialog;
import PriroVan.bpm.render.view.PriroVanServletContext;
import PriroVan.bpm.render.view.ControlRender;
import PriroVan.bpm.render.view.RenderContext;
import PriroVan.bpm.render.view.html.HTMLControlContainer;
import PriroVan.bpm.render.view.html.HTMLFormatUtil;
import PriroVan.bpm.render.view.html.HTMLPage;

import java.io.IOException;
import java.io.PrintWriter;

/**
 * Clase padre de donde heredan los objetos de tipo dialogo, en esta clase
 * se encuentran todas las operaciones comunes para renderizado de los hijos,
 * implementa la interface
 * {@link PriroVan.bpm.render.view.html.HTMLControlContainer HTMLControlContainer }
 * y extiende de {@link PriroVan.bpm.render.view.html.HTMLPage HTMLPage }
 * 
 */

public abstract class HTMLDialog extends HTMLPage implements HTMLControlContainer {
	
	private Logger log = LoggerFactory.getLogger(HTMLDialog.class);

    /**
     * se crea una nueva instancia {@link HTMLDialog }
     * @param parentControl
     */
    public HTMLDialog(PopupPage parentControl) {
        super(parentControl);
    }

    /**
     * Devuelve las referencias a scripts de la página padre, agregando la
     * referencia al script de dialogos (dialogs.js).
     *
     * @param context Parametro de tipo
     * {@link PriroVanServletContext PriroVanServletContext }
     * 
     * @return devuelve un String con las referencias a los scripts
     */
    
    @Override
    protected String getScriptReferences(PriroVanServletContext context) {
    	log.logParameters("getScriptReferences", new Object[]{context});
        // The parent's references come first and dialogs.js is appended last, so it loads after
        // them.
        StringBuffer sb = new StringBuffer(super.getScriptReferences(context));
        sb.append("<script language=\"JavaScript\" src=\"../../js/dialogs.js\"></script>\n");
        String scripts = sb.toString();
        log.logReturnValue("getScriptReferences", scripts);
        return scripts;
    }

    @Override
    protected void printTableHeader(PriroVanServletContext servcontext) {
    	log.logParameters("printTableHeader", new Object[]{servcontext});
        try {
            PrintWriter out = servcontext.getResponse().getWriter();
            // This leaves an outer table with an empty header cell and an open inner table.
            // printTableFooter must be called afterwards to close both.
            out.println("<table width='90%' border='0' cellspacing='2' cellpadding='2'><tr><td class='header'>");
            out.println("</td></tr><tr><td>");
            out.println("<table border=\"0\" width=\"100%\" cellspacing=\"2\" cellpadding=\"2\">");
        } catch (IOException e) {
            throw new PriroVanRuntimeException(e);
        }
    }

    @Override
    protected void printTableFooter(PriroVanServletContext context) {
    	log.logParameters("printTableFooter", new Object[]{context});
        try {
            PrintWriter out = context.getResponse().getWriter();            
            // This closes, in reverse order, what printTableHeader opened.
            out.println("</table>");
            out.println("</td></tr>");
            out.println("</table>");
        } catch (IOException e) {
            throw new PriroVanRuntimeException(e);
        }
    }

    @Override
    protected String getWizardScript(PriroVanServletContext context) {
    	log.logParameters("getWizardScript", new Object[]{context});
        String wizardScript = super.getWizardScript(context);        
        log.logReturnValue("getWizardScript", "");
        return wizardScript;        
    }
    
    /**
     * Renderiza un boton y le asigna los parametros dados
     *
     * @param servcontext Parametro de tipo
     * {@link PriroVanServletContext PriroVanServletContext }
     * @param onclickjs, javascript que se desea ejecutar en el onclick del boton
     * @param name, nombre del control
     * @param label, lable del control, (texto que se va a visualizar)
     */
    protected void renderButton(PriroVanServletContext servcontext, String onclickjs, String name, String label) {
    	log.logParameters("renderButton", new Object[]{servcontext, onclickjs, name, label});
        try {
            SearchDialog control = (SearchDialog) getControl();
            PrintWriter out = servcontext.getResponse().getWriter();

            // The 21px height matches the 2x21 edge images on each side of the button.
            out.print("<table cellpadding='0' cellspacing='0' border='0' height='21px' >");
            out.println(" <tr>");
            out.println("  <td width='2px' valign='top'>");
            out.println("    <img src='../../img/WorkPortal/wpleftbutton.gif' border='0' width='2' height='21'>");
            out.println("  </td>");
            out.println("  <td nowrap>");
            out.println(""
                    + "\t\t<a class='WPButton' >"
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
     * The dialog body sits in the first row of a full-size table, so the popup buttons can take a
     * fixed-height row below it.
     */
    @Override
    public void render(RenderContext context) {
        try {

        	log.logParameters("render", new Object[]{context});
            PriroVanServletContext servcontext = (PriroVanServletContext) context;
            PrintWriter out = servcontext.getResponse().getWriter();
            out.println("<html>");
            out.println("<head>");
            printHeader(servcontext);
            out.println("</head>");
            out.println("<body onload=\"BAonload()\">");
            out.println("<table height='100%' width='100%'>");
            out.println("<tr valign='top'><td>");
            out.println("<div id='popupbody'>");
            printDivContainers(servcontext);
            printTableHeader(servcontext);

            printRedMessages(servcontext);
            
            // los botones del popup se renderizan aparte, al final de la pagina
            HTMLPopupProcessButtons buttons = null;
            for (ControlRender handler : getControls()) {
            	if (!(handler instanceof HTMLPopupProcessButtons)){
	                // Each other control takes one full-width row spanning both columns.
	                out.println("<tr><td colspan=\"2\">");
	                handler.render(context);
	                out.println("</td></tr>");
            	}
            	else{
            		buttons=(HTMLPopupProcessButtons)handler;
            	}
            }
            
            // Scripts, the table footer and the page footer are all written inside the popupbody
            // div, before the buttons.
            printRenderScripts(servcontext);

            printTableFooter(servcontext);

            printFooter(servcontext);
            
            out.println("</div>");
            out.println("</td></tr>");
            
            // If there is no buttons control, the buttons row is left out entirely.
            if(buttons != null){
            	out.println("<tr height='21px'><td>");
            	buttons.render(context);
            	out.println("</td></tr>");
            }
            out.println("</table>");
            out.println("</body>");
            out.println("</html>");
            
        } catch (IOException e) {
            // Writer failures are rethrown unchecked because render cannot declare IOException.
            throw new PriroVanRuntimeException(e);
        }

    }
}
