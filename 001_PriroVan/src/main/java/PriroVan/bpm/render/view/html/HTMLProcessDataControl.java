package PriroVan.bpm.render.view.html;

import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.model.controls.ProcessControl;
import PriroVan.bpm.render.view.PriroVanServletContext;
import PriroVan.bpm.render.view.RenderContext;

import java.io.IOException;
import java.io.PrintWriter;

/**
 * Agrupa los datos que se muestran en forma de data process control.
 * 
 * 
 */
public abstract class HTMLProcessDataControl extends HTMLControl {
	private Logger log = LoggerFactory.getLogger(HTMLProcessDataControl.class);
	private boolean renderWorkItem;

	/**
	 * Constructor de la clase
	 * 
	 * @param control
	 * @param renderWorkItem
	 */
	public HTMLProcessDataControl(ProcessControl control, boolean renderWorkItem) {
		super(control);
		this.renderWorkItem = renderWorkItem;
	}

	/**
	 * Render the outcoming html information.
	 * 
	 * @param context
	 *            render context.
	 */
	private void printHiddenHeader(PriroVanServletContext context) {
		try {

			log.logParameters("printHiddenHeader", context);
			PrintWriter out = context.getResponse().getWriter();
			// Without response info, none of the hidden fields are written, h_action included.
			if (context.getResponseInfo() != null) {

				out.println("<input type='hidden' name='h_idCase' value='"
						+ context.getResponseInfo().getCaseInfo().getIdCase()
						+ "' />");

				// The work item id is written only when the constructor flag asked for it.
				if (renderWorkItem) {
					out.println("<input type='hidden' name='h_idWorkitem' value='"
							+ context.getResponseInfo().getCaseInfo()
									.getIdWorkItem() + "' />");
				}
				// Written without a value.
				out.println("<input type='hidden' name='h_action' />");
			}
		} catch (IOException e) {
			throw new PriroVanRuntimeException(e);
		}
	}

	/**
	 * Render the outcoming html information.
	 * 
	 * @param context
	 *            render context.
	 * @throws IOException
	 */
	public void renderHeader(RenderContext context) throws IOException {
		log.logParameters("renderHeader", new Object[] { context });
		PriroVanServletContext servcontext = (PriroVanServletContext) context;
		PrintWriter out = servcontext.getResponse().getWriter();
		// Button scripts in HTMLProcessButtons refer to the form as "bizagiform", so this name
		// must match them.
		out.println("<form name='bizagiform' action='Controller.do' method='post'>");
		printHiddenHeader(servcontext);
	}

	/**
	 * Render the outcoming html information.
	 * 
	 * @param context
	 *            render context.
	 * @throws IOException
	 */
	public void renderFooter(RenderContext context) throws IOException {
		log.logParameters("renderFooter", new Object[] { context });
		PriroVanServletContext servcontext = (PriroVanServletContext) context;
		PrintWriter out = servcontext.getResponse().getWriter();
		out.println("</form>");
	}

	/**
	 * Render the outcoming html information.
	 * 
	 * @param parentContext
	 */
	@Override
	public void render(RenderContext parentContext) {
		try {
			PriroVanServletContext context = (PriroVanServletContext) parentContext;
			// Header, body and footer are written in this order, so the body ends up inside the
			// form.
			renderHeader(parentContext);
			renderProcessControl(context);
			renderFooter(parentContext);
		} catch (IOException ex) {
			// The checked IOException is rethrown unchecked because render declares no exceptions.
			throw new RuntimeException(ex);
		}
	}

	/**
	 * Subclasses write the control body between the form's opening and closing tags.
	 */
	abstract void renderProcessControl(PriroVanServletContext context);

}
