/*
 * Wraps a tab container's content in an opening and a closing block. renderHeader writes a comment
 * marker with the tab id, a div carrying the tab's encoded display name and help text, and the
 * start of a layout table. renderFooter closes the table and div and repeats the marker, so the
 * two calls must surround the tab's content as a pair.
 */
package PriroVan.bpm.render.view.html;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.model.controls.Container;
import PriroVan.bpm.render.view.PriroVanServletContext;
import PriroVan.bpm.render.view.RenderContext;

import java.io.IOException;
import java.io.PrintWriter;

/**
 * Class responsible for rendering the tabs
 * 
 */
public class HTMLTab extends HTMLContainer {

	private Logger log = LoggerFactory.getLogger(HTMLGroup.class);

	public HTMLTab(Container tab) {
		super(tab);
	}
    
    /**
     * Method that writes a div for the tab and a comment to mark the initial position.
     * 
     */
    @Override
    public void renderHeader(RenderContext context)  throws IOException {
    		log.logParameters("render", new Object[] { context});

	    	PriroVanServletContext servcontext = (PriroVanServletContext) context;
	    	PrintWriter out = servcontext.getResponse().getWriter();

	    	Container tab = (Container) this.getControl();

	    	// renderFooter writes the same <!--T id--> comment, marking both ends of the tab's
	    	// markup.
	    	out.println("<!--T" + tab.getId().toString() + "-->");
	    	
	    	// Help text is encoded when present and otherwise stays empty, so the attribute never
	    	// shows null.
	    	String helpText = "";
	    	if(tab.getHelpText() != null)
	    		helpText = HTMLFormatUtil.encodeToHTML(tab.getHelpText());
	    	
	    	// %d formats the tab id, which must be an integral type.
	    	out.println(String.format("<div id='xpTab%d' class='BAXPTab' displayName=\"%s\" helpText=\"%s\">", tab.getId(),HTMLFormatUtil.encodeToHTML(tab.getDisplayName()), helpText));
	    	out.print("<table class='BAXPTabTable' ");
				out.println(" cellSpacing=0 cellPadding=4 width='100%' border=0 valign='top'>");
    }

    @Override
    public void renderFooter(RenderContext context)  throws IOException {
  	log.logParameters("render", new Object[] { context});

    	PriroVanServletContext servcontext = (PriroVanServletContext) context;
    	PrintWriter out = servcontext.getResponse().getWriter();

    	Container tab = (Container) this.getControl();

    	out.println("</table></div><!--T" + tab.getId().toString() + "-->");
    }
}
