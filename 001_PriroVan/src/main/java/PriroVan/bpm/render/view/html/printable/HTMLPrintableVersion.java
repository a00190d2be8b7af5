/*
 * Prints a control as plain formatted text on the printable page: HTMLFormatUtil converts its
 * value according to the control's data type, and the result is printed as one line with no input
 * element around it.
 */
package PriroVan.bpm.render.view.html.printable;

import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.bpm.render.model.controls.Control;
import PriroVan.bpm.render.view.PriroVanServletContext;
import PriroVan.bpm.render.view.RenderContext;
import PriroVan.bpm.render.view.html.HTMLFormatUtil;

import java.io.IOException;
import java.io.PrintWriter;

public class HTMLPrintableVersion extends HTMLControlLabel {
	public HTMLPrintableVersion(Control control){
		super(control);
	}
	
	@Override
	public void render(RenderContext context) {
		PriroVanServletContext servcontext = (PriroVanServletContext) context;
		PrintWriter out = null;
		HTMLFormatUtil htmlFormatUtil = new HTMLFormatUtil();
		
		// Get output to render
		try {
			// Get information response
			out = servcontext.getResponse().getWriter();
			
			// Get control to render
			Control control = (Control) super.getControl();
			
			// Get value
			String value = htmlFormatUtil.formatToHTML(control.getValue(), control.getDataTypeEnum());			
			
			// Render the information
			out.println(value);	
			
		} catch (IOException ex) {
			// Wrapped unchecked, like the other printable renderers, so render needs no throws
			// clause.
			throw new PriroVanRuntimeException(ex);
		}
	}
}
