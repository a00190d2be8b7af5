/*
 * Renders a simple upload control as one HTML file input, written straight to the servlet response
 * writer. The input's name comes from getControlName. Its req attribute is 1 when the control is
 * required and 0 otherwise, and its displayName is HTML-encoded.
 */
package PriroVan.bpm.render.view.html.contentManagement;

import PriroVan.bpm.render.model.controls.SimpleUpload;
import PriroVan.bpm.render.view.PriroVanServletContext;
import PriroVan.bpm.render.view.RenderContext;
import PriroVan.bpm.render.view.html.HTMLControlLabel;
import PriroVan.bpm.render.view.html.HTMLFormatUtil;

import java.io.IOException;
import java.io.PrintWriter;

/***
 * Render HTML UPLOAD CONTROL
 *
 */
public class HTMLSimpleUpload extends HTMLControlLabel {

    public HTMLSimpleUpload(SimpleUpload control) {
        super(control);
    }

    @Override
    public void render(RenderContext context) {

        PriroVanServletContext servcontext = (PriroVanServletContext) context;
        try {
            SimpleUpload upload = (SimpleUpload) super.getControl();
            PrintWriter out = servcontext.getResponse().getWriter();

            // Control name;
            String controlname = getControlName();

            // The name is inserted without encoding, while the display name goes through
            // encodeToHTML. For example, a required control yields req=1.
            String controlhtml = String.format("<input type='file' name='%s' CLASS='mask BgInput' req=%s displayName='%s'" + "  preset='texto'>",
                    controlname,
                    upload.getRequired() ? "1" : "0",
                            HTMLFormatUtil.encodeToHTML(upload.getDisplayName()));
            // Print this control
            out.println(controlhtml);
        }
        catch (IOException ex) {
            // An IOException from getting the writer is rethrown unchecked, since render declares
            // no checked exceptions.
            throw new RuntimeException(ex);
        } // end Catch error;

    }
}
