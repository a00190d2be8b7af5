/*
 * Renders a list control as a text input followed by a one-row select. When the list is editable,
 * it looks up the entry that matches the current value and writes its business-attribute value
 * into a text box named "h_" plus the control name. It then shrinks the list to size 1 and hands
 * off to HTMLCombobox for the select or read-only output.
 */
package PriroVan.bpm.render.view.html;

import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.model.ItemValueTO;
import PriroVan.bpm.render.model.controls.Control;
import PriroVan.bpm.render.model.controls.List;
import PriroVan.bpm.render.view.PriroVanServletContext;
import PriroVan.bpm.render.view.RenderContext;

import java.io.IOException;
import java.io.PrintWriter;

/**
 * HTML Combobox Object Representation
 * 
 */
public class HTMLComboInput extends HTMLCombobox{

	/** Logger variable */
    private Logger log = LoggerFactory.getLogger(HTMLCombobox.class);
    
	public HTMLComboInput(Control control) {  
		super(control);
	}
	
	public void render(final RenderContext context){
	    
        log.logParameters("render", new Object[] { context });
        
		try
	    {
	        // Property declarations
	        PriroVanServletContext servcontext = (PriroVanServletContext )context;
		    PrintWriter out = servcontext.getResponse().getWriter();
	        List list = (List )getControl();
	        
	        if (list.getEditable()) // Editable
	        {
	        	String value = "";
	    		if (list.getValue() != null)
	    		{
	    			Object listValue = list.getValue();
					// Entity values are compared by id against the item keys.
					if (listValue instanceof BaseEntity)
						listValue = ((BaseEntity )listValue).getId();
	    			
					// Only the first item whose key equals the value is used; with no match the
					// text box stays empty.
					if (list.getListValues() != null)
					for (ItemValueTO item : list.getListValues()){
						if (item.getKey().equals(listValue))
						{
							// The text box shows the item's business-attribute value, not its
							// display text.
							value = item.getValue(list.getBusinessAttribute()).toString();
							break;
						}
					}					
	    		}
	        	// The text box width takes the list's original size, printed before setSize(1)
	        	// below changes it; e.g. size 20 gives a 20-wide text box and a one-row select.
	        	out.print("<input name=\"h_" + getControlName() + "\" value=\"" + encodeHtml(value) + "\" lastValue=\"" + encodeHtml(value) + "\" size=\"" + Integer.valueOf(list.getSize()).toString() + "\" type=\"text\" ");
				renderProperty(servcontext, "onKeyUp");
				renderProperty(servcontext, "onblur");									
        		out.print(">&nbsp;");
	        }
	        // This changes the model and also runs in read-only mode, so later renders of the same
	        // list see size 1.
	        list.setSize(1);
	        super.render(context);
        
        }
		catch(IOException e)
	    {
	        throw new PriroVanRuntimeException(e);
	    }	
	}

	private static String encodeHtml(Object value) {
		String text = String.valueOf(value);
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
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
