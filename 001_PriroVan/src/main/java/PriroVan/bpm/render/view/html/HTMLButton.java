/*
 * Renders a button control as an HTML input inside a one-cell table. render first works out an
 * XPath, using the button's own or deriving one from the control name. It then builds an onClick
 * that runs the button's rule or, failing that, its interface, and writes a disabled attribute
 * instead when the button is not editable. getFocusName returns the same name attribute the button
 * is rendered with: the button prefix plus the rule id.
 */
package PriroVan.bpm.render.view.html;

import PriroVan.Defs.MagicFormDefs;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.model.controls.Button;
import PriroVan.bpm.render.view.PriroVanServletContext;
import PriroVan.bpm.render.view.RenderContext;

import java.io.IOException;
import java.io.PrintWriter;

/**
 * Implementation of the HTML renderer to the control {@link PriroVan.bpm.render.model.controls.Button}
 * 
 */
public class HTMLButton extends HTMLControlLabel{

    private Logger log = LoggerFactory.getLogger(HTMLButton.class);
    
    
    public HTMLButton(Button control) {
        super(control);
    }

    
    @Override
    public void render(RenderContext context) {
        
        try {
            log.logParameters("render",new Object[] {context});
            PriroVanServletContext servcontext = (PriroVanServletContext)context;
            PrintWriter out = servcontext.getResponse().getWriter();
                        
            Button button = ((Button)this.getControl());
            
            //Calculate the xpath for the button
            String xPath = button.getXpath() != null ? button.getXpath() : "";
            // With no XPath set, a control name ending in "__" has that suffix removed and is
            // converted back to an XPath; for example, X__ gives HTMLIDToXPath("X"). A name
            // starting with h_TempName_ gives an empty XPath.
            if(button.getXpath() == null || button.getXpath().length() == 0)
            {
	            String controlName = this.getControlName();
	            if(controlName.endsWith("__"))
	            {
	                int index = controlName.lastIndexOf("__");
	                controlName = controlName.substring(0, index);
	                xPath = HTMLUtil.HTMLIDToXPath(controlName);
	            }
	            if(controlName.startsWith("h_TempName_"))
	                xPath = "";
            }
            
            addSession(servcontext);
            
            String event = null;
            if(button.getEditable())
            {
                String onClick = null;
                // A nonzero rule id takes priority over the interface id; either way, the button
                // id and an HTML id are passed to the script function.
                if(button.getIdRule() != 0){
                    onClick = "BAExecuteRule(\"%s\", \"%s\");";
                    event = String.format(" onClick='"+ onClick + "'", button.getId(), HTMLUtil.xpathToHTMLID(xPath)); 
                }
                
                else if(button.getIdInterface() != 0){
                    onClick = "BAExecuteInterface(\"%s\", \"%s\");";
                    // The interface call ignores the derived XPath and uses only the button's own
                    // non-blank XPath, converted to an HTML id, or else an empty string.
                    xPath = "";
                    if (button.getXpath() != null && !button.getXpath().trim().isEmpty()) {
                        xPath = HTMLUtil.xpathToHTMLID(button.getXpath());
                    }
                    event = String.format(" onClick='"+ onClick + "'", button.getId(), xPath);
                }
                
            }
            else
                event = " disabled = true";
            
            
            // Begin Render Code
            out.print("<table  cellpadding=\"0\" cellspacing=\"0\" border=\"0\" height=\"21px\">\n");
            out.print(" <tr>\n");
            out.print("  <td nowrap>\n");
            out.print("   <a class=\"WPButton\">\n");
            
            String title = button.getTitle()!=null ? button.getTitle() : "";
            
            out.print("    <input type=\"button\"");
            out.print(event);
            // The name is the button prefix plus the rule id, matching getFocusName.
            out.print(" name=\""+MagicFormDefs.pfxButton + button.getIdRule() + "\"");
            // Double quotes become &quot; so the title cannot end the attribute; the value is
            // trimmed, but the tooltip keeps surrounding spaces.
            out.print(" value=\""+ title.replaceAll("\"", "&quot;").trim() +"\"");
            out.print(" title=\""+ title.replaceAll("\"", "&quot;") +"\"");
            // Key code 8 (Backspace) has its default action cancelled while the button has focus.
            out.print(" onkeydown=\"if (event.keyCode == 8) event.returnValue=false;\"");
            out.print(" class=\"WPButtonI BAMnColor\">\n");
            out.print("   </a>\n");
            out.print("  </td>\n");
            out.print(" </tr>\n");
            out.print("</table>\n");
        } catch (IOException e) {
            // IOException is wrapped unchecked, as render declares no checked exceptions.
            throw new PriroVanRuntimeException(e);
        }
    }

    public void renderReadOnly(RenderContext context) {
        
    }


	@Override
	public String getFocusName() {
		log.logParameters("getFocusName");
        Button button = ((Button) this.getControl());
        String focusName = MagicFormDefs.pfxButton + button.getIdRule();
        log.logReturnValue("getFocusName", focusName);
        return focusName;
	}
}
