/*
 * Renders a join search dialog in printable form as its display value only, formatted for the data
 * type code stored on the control. render always delegates to renderReadOnly, so no dialog markup
 * is written.
 */
package PriroVan.bpm.render.view.html.printable;

import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.defs.DataType;
import PriroVan.bpm.render.model.controls.JoinSearchDialog;
import PriroVan.bpm.render.view.PriroVanServletContext;
import PriroVan.bpm.render.view.RenderContext;
import PriroVan.bpm.render.view.html.HTMLFormatUtil;

import java.io.IOException;
import java.io.PrintWriter;

public class HTMLJoinSearchDialog extends HTMLControlLabel
{

    private Logger log = LoggerFactory.getLogger(HTMLJoinSearchDialog.class);

    public HTMLJoinSearchDialog(JoinSearchDialog control)
    {
        super(control);
    }

    @Override
    public void render(RenderContext context)
    {
        log.logParameters("render", context);

        PriroVanServletContext servcontext = (PriroVanServletContext) context;
        renderReadOnly(servcontext);

    }

    /**
     * The stored display data type number is narrowed to a byte and converted to a DataType, which
     * HTMLFormatUtil uses to format the display value. An IOException from the writer is rethrown
     * unchecked.
     */
    protected void renderReadOnly(RenderContext context)
    {

        try
        {

            log.logParameters("renderReadOnly", context);

            PriroVanServletContext servcontext = (PriroVanServletContext) context;
            HTMLFormatUtil htmlFormatUtil = new HTMLFormatUtil();
            PrintWriter out = servcontext.getResponse().getWriter();

            JoinSearchDialog joinSearchDialog = (JoinSearchDialog) getControl();

            out.println(htmlFormatUtil.formatToHTML(joinSearchDialog.getDisplayValue(),
                    DataType.BIGINT.convert((byte) joinSearchDialog.getDisplayDataType())));

        }
        catch (IOException e)
        {
            throw new PriroVanRuntimeException(e);
        }
    }

}
