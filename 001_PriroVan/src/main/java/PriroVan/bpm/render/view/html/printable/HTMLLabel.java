/*
 * Renders a label control for the printable view. The control body is only a non-breaking space,
 * while renderLabel writes the label's display name: bold, small and preceded by a line break when
 * the label is marked as field-as-label, and plain otherwise. The constructor records the label's
 * column span under the labelcolspan property.
 */
package PriroVan.bpm.render.view.html.printable;

import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.model.controls.Label;
import PriroVan.bpm.render.view.PriroVanServletContext;
import PriroVan.bpm.render.view.RenderContext;

import java.io.IOException;
import java.io.PrintWriter;

public class HTMLLabel
    extends HTMLControlLabel
{
    private Logger log = LoggerFactory.getLogger(HTMLLabel.class);

    public HTMLLabel(Label control)
    {
        super(control);
        // The column span is stored as a string, because properties hold text.
        addProperty("labelcolspan", String.valueOf(control.getColSpan()));
    }

    @Override
    public void render(RenderContext context)
    {
        try
        {

            log.logParameters("render", context);

            PriroVanServletContext servcontext = (PriroVanServletContext) context;
            PrintWriter out = servcontext.getResponse().getWriter();
            // A label has no value of its own, so its body cell gets only a non-breaking space.
            out.print("&nbsp;");
        }
        catch (IOException e)
        {
            throw new PriroVanRuntimeException(e);

        }
    }

    /**
     * The separator flag is ignored; only the display name is written.
     */
    @Override
    public void renderLabel(final RenderContext context, final boolean renderSeparator)
    {
        try
        {
            log.logParameters("render", context);

            PriroVanServletContext servcontext = (PriroVanServletContext) context;
            PrintWriter out = servcontext.getResponse().getWriter();
            Label lbl = (Label) getControl();

            if (lbl.getFieldAsLabel())
            {
                out.println("<br><b><font size=2>" + lbl.getDisplayName() + "</font></b>");
            }
            else
                out.print(lbl.getDisplayName());

        }
        catch (IOException e)
        {
            throw new PriroVanRuntimeException(e);

        }
    }

}
