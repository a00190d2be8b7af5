/*
 * Prints the file names held by an upload control, one per line, in place of an upload field on
 * the printable page.
 */
package PriroVan.bpm.render.view.html.printable;

import PriroVan.EntityManager.Entities.FileUploadRecord;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.model.controls.Control;
import PriroVan.bpm.render.model.controls.Upload;
import PriroVan.bpm.render.view.PriroVanServletContext;
import PriroVan.bpm.render.view.RenderContext;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Collection;

public class HTMLUpload extends HTMLControlLabel {

	private Logger log;

	public HTMLUpload(Control control) {
		super(control);
		log = LoggerFactory.getLogger(HTMLUpload.class);
	}

	@Override
	public void render(RenderContext context) {
		log.logParameters("render", new Object[] { context });
		PriroVanServletContext servletContext = (PriroVanServletContext) context;
		// Delegates straight to renderReadOnly with the original context, which does its own cast.
		renderReadOnly(context);
	}

	/**
	 * Writes the files on screen
	 * 
	 * @param context
	 *            Render context
	 */
	@SuppressWarnings("unchecked")
	public void renderReadOnly(RenderContext context) {
		try {
			// Casting the context
			PriroVanServletContext servcontext = (PriroVanServletContext) context;

			// Establish default output
			PrintWriter out = servcontext.getResponse().getWriter();

			// The value is assumed to be a collection of FileUploadRecord. The unchecked cast is
			// not verified, so a wrong element type fails only when the loop reads it.
			Upload control = (Upload) getControl();

			// Get control value
			Collection<FileUploadRecord> files = (Collection<FileUploadRecord>) control.getValue();

			// Write each file
			if(files != null){
				// A null value prints nothing. Each escaped name is followed by <br> with no
				// newline, so files "a.pdf" and "b&c.doc" give a.pdf<br>b&amp;c.doc<br>.
				for (FileUploadRecord record : files) {
					out.print(escapeHtml(record.getFileName()));
					out.print("<br>");
				}
			}

		} catch (IOException e) {
			throw new PriroVanRuntimeException(e);
		}
	}

	/**
	 * Same entity replacement as in the search-list renderer: &, <, >, double quotes and
	 * apostrophes become entities, and null comes back as null.
	 */
	private static String escapeHtml(String text) {
		if (text == null)
			return null;
		StringBuilder sb = new StringBuilder(text.length());
		for (char c : text.toCharArray()) {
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
