package PriroVan.bpm.render.view.html;

import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.view.PriroVanServletContext;

import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.text.html.HTMLWriter;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Writes link and button markup straight to the response writer of the servlet context given at
 * construction.
 */
public class HTMLWritter {

	private Logger log = LoggerFactory.getLogger(HTMLWriter.class);

	/**
	 * Servlet Context
	 */
	private PriroVanServletContext context;
	
	public HTMLWritter(PriroVanServletContext context){
		this.context = context;
	}
	
	/**
	 * Renders an html link
	 * @param focusName	Link identifier
	 * @param href	Link href
	 * @param label	Render name to be shown 
	 * @param className	Class name to be used
	 * @param onclick	Onclick handler, omitted when null
	 */
  public void renderLink(final String focusName, String href, String label, final String className, String onclick){
  	log.logParameters("renderLink", focusName, href, label, className);

    try{
	    PrintWriter printWriter = context.getResponse().getWriter();
	    printWriter.print("<a id='" + focusName + "'");
	    // encodeURL may append the session id when the client does not use cookies.
	    href = context.getResponse().encodeURL(href);
	    printWriter.print(" href=\"" + href+ "\" class=\""+ className+ "\"");
	    if( onclick != null ) {
	    	printWriter.print(" onclick=\"" + onclick+ "\"" );
	    }
	    // Only the label is HTML-escaped here. The id, href, class and onclick are written
	    // verbatim.
	    label = StringEscapeUtils.escapeHtml(label);

	    printWriter.print(">" + label);
	    printWriter.print("</a>");
    
    } catch (IOException e) {
      throw new PriroVanRuntimeException(e);
    }
  }
  
  /**
   * Renders an html button
   * @param name	Button name
   * @param value	Button value
   * @param title	Button title
   * @param event	Event attributes written into the input tag
   */
  public void renderButton(final String name, final String value, final String title, final String event){
  	log.logParameters("renderLink", name, value, title, event);

    try{
      PrintWriter out = context.getResponse().getWriter();
            
      // The button is a three-cell table: a 2px left image, the input, and a 2px right image, all
      // 21px tall.
      out.print("<table  cellpadding=\"0\" cellspacing=\"0\" border=\"0\" height=\"21px\">\n");
      out.print(" <tr>\n");
      out.print("  <td width=\"2px\" valign=\"top\">\n");
      out.print("   <img src=\"../../img/WorkPortal/wpleftbutton.gif\" border=\"0\" width=\"2\" height=\"21\">\n");
      out.print("  </td>\n");
      out.print("  <td nowrap>\n");
      out.print("   <a class=\"WPButton\">\n");
      out.print("    <input type=\"button\"");
      // The event text follows "type=\"button\"" with no separator, so it has to begin with a
      // space.
      out.print(event);
      out.print(" name=\"" + name + "\"");
      out.print(" value=\"" + value+ "\"");
      out.print(" title=\"" + title+ "\"");
      // Key code 8 is Backspace, and its default action is cancelled while the button has focus.
      out.print(" onkeydown=\"if (event.keyCode == 8) event.returnValue=false;\"");
      out.print(" class=\"WPButtonI BAMnColor\">\n");
      out.print("   </a>\n");
      out.print("  </td>\n");
      out.print("  <td width=\"2px\" valign=\"top\">\n");
      out.print("   <img src=\"../../img/WorkPortal/wprightbutton.gif\" border=\"0\" width=\"2\" height=\"21\">\n");
      out.print("  </td>\n");
      out.print(" </tr>\n");
      out.print("</table>");
      
    } catch (IOException e) {
      throw new PriroVanRuntimeException(e);
    }
  }
}
