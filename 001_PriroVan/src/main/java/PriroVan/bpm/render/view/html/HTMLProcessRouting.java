/*
 * Renders the free-routing choice for a ProcessRouting control. renderHeader opens a form named
 * freeRoutingForm. renderProcessControl then writes a message row and a multi-select list with one
 * option per free-routing transition. Because the option values are transition ids, the submitted
 * h_userBasedRouting parameter carries the ids of the chosen transitions.
 */
package PriroVan.bpm.render.view.html;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.model.TransitionInfo;
import PriroVan.bpm.render.model.controls.ProcessRouting;
import PriroVan.bpm.render.view.PriroVanServletContext;
import PriroVan.bpm.render.view.RenderContext;

import java.io.IOException;
import java.io.PrintWriter;

/**
 * Renderer para regla de routing
 */
public class HTMLProcessRouting extends HTMLProcessDataControl {
	private Logger log = LoggerFactory.getLogger(HTMLProcessRouting.class);
	
    public HTMLProcessRouting(ProcessRouting control) {
        super(control, true);
    }
    /**
     * Pintar las posibles rutas.
     * @param context de render
     */
    @Override  
    void renderProcessControl(PriroVanServletContext context) {
    	this.log.logParameters("render", context);
    	PrintWriter out = null;
        try {
            out = context.getResponse().getWriter();
            ProcessRouting processRouting = (ProcessRouting) getControl();

            out.print("<tr><td>");
            out.print(CResourceManager.get_RM().GetString("FreeRoutingMessage"));
            out.print("</td></tr><tr><td>");

            // The visible height is capped at ten rows. For example, four transitions give size 4,
            // while 25 give size 10 and the list scrolls.
            int size = 10;

            if (processRouting.getFreeRoutingTransitions().size() < 10)
                size = processRouting.getFreeRoutingTransitions().size();

            out.print(
                String.format("<select multiple name=\"h_userBasedRouting\" size=\"%d\" ID=\"h_userBasedRouting\" style=''>", size));
            for (TransitionInfo transitionInfo : processRouting.getFreeRoutingTransitions()) {
                // Each option carries its transition id as the value, and transitions flagged as
                // the default are preselected. The visible text is the target task's display name,
                // entity-escaped.
                out.print(String.format("<option value=\"%d\" %s >", transitionInfo.getIdTransition(), transitionInfo.isDefaultOption()?"SELECTED":""));
                out.print(encodeText(transitionInfo.getTaskTo().getDisplayName()));
                out.print("</option>");
            }
            out.print("</select></td></tr>");

        } catch (IOException ex) {
            // The writer's IOException is wrapped in a plain RuntimeException here.
            throw new RuntimeException(ex);
        }
    }
    @Override  
    public void renderHeader(RenderContext context) throws IOException {
        this.log.logParameters("renderHeader", new Object[] {context});

        PriroVanServletContext servcontext = (PriroVanServletContext)context;
        PrintWriter out = servcontext.getResponse().getWriter();

        // Only the opening form tag is written by this method.
        out.println("<form name='freeRoutingForm'>");
    }

    /**
     * Escapes &, <, >, double and single quotes to entities so that task names cannot break the
     * option markup. Null input yields null.
     */
    private static String encodeText(String value) {
        if (value == null)
            return null;
        StringBuilder sb = new StringBuilder(value.length());
        for (char c : value.toCharArray()) {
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
}
