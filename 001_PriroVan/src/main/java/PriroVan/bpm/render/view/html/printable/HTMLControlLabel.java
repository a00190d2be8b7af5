/*
 * Abstract base for printable controls that print their display name as a label. HTMLContainer
 * calls renderLabel to fill the label column before the control's value. An IOException from the
 * writer is rethrown unchecked.
 */
package PriroVan.bpm.render.view.html.printable;

import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.model.controls.Control;
import PriroVan.bpm.render.model.controls.GenericControl;
import PriroVan.bpm.render.view.PriroVanServletContext;
import PriroVan.bpm.render.view.RenderContext;
import PriroVan.bpm.render.view.html.HTMLControl;

import java.io.IOException;
import java.io.PrintWriter;

public abstract class HTMLControlLabel extends HTMLControl {

	private Logger log = LoggerFactory.getLogger(HTMLControlLabel.class);

	public HTMLControlLabel(final GenericControl control) {
		super(control);
	}

	public void renderLabel(final RenderContext context, final boolean renderSeparator) {
		try {
			log.logParameters("renderLabel", context);
			final PriroVanServletContext servcontext = (PriroVanServletContext) context;
			final PrintWriter out = servcontext.getResponse().getWriter();
			final Control control = (Control) getControl();
			// The name is trimmed, so a null, empty or whitespace-only name prints nothing at all.
			String displayText = control.getDisplayName();
			if (displayText != null)
				displayText = displayText.trim();

			if (displayText != null && displayText.length() > 0) {
				if (renderSeparator) {
					// "Name" becomes "Name:". A colon anywhere in the text, as in "Total: USD",
					// suppresses the added one.
					displayText += displayText.contains(":") ? "" : ":";
				}
				out.print(displayText);
			}
		}
		catch (final IOException e) {
			throw new PriroVanRuntimeException(e);
		}

	}

}
