/*
 * Renders a boolean Check control either as a checkbox with a companion hidden input or, when not
 * editable, as localized Yes/No text with a hidden input. render registers the control with the
 * session and picks the mode from getEditable. In editable mode the visible checkbox carries the
 * pfxHidden-prefixed name, and its scripts copy its state as "1" or "0" into the hidden field
 * named after the control.
 */
package PriroVan.bpm.render.view.html;

import PriroVan.Defs.MagicFormDefs;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.model.controls.Check;
import PriroVan.bpm.render.view.PriroVanServletContext;
import PriroVan.bpm.render.view.RenderContext;

import java.io.IOException;
import java.io.PrintWriter;

/**
 * HTML Check Object Representation
 * 
 */
public class HTMLCheck extends HTMLControlLabel
{
	/** Logger variable */
    private Logger log = LoggerFactory.getLogger(HTMLCheck.class);
	
	/** Element Constructor  */
	public HTMLCheck(Check control) {  
		super (control);
	}

	public void render(final RenderContext context) {  
        log.logParameters("render", new Object[] { context });
        
        PriroVanServletContext servcontext = (PriroVanServletContext)context; 
        Check check = (Check )getControl();

	    // addSession runs before either mode, so read-only checks are registered too.
	    addSession(servcontext);
        
		if (check.getEditable())
		    renderEditable(context);
		else  			
		    renderReadOnly(context);			
	}

	public void renderEditable(final RenderContext context) {
	    
		try
	    {
	        PriroVanServletContext servcontext = (PriroVanServletContext )context;
		    PrintWriter out = servcontext.getResponse().getWriter(); 
			
	        Check check = (Check )getControl();
	        
	        // A null value is treated as false: the box is unchecked and the hidden field starts
	        // at "0".
	        Boolean value = (Boolean )check.getValue();
	        String jsCodeMouse = "SetValue('" + getControlName() + "', GetCheckObject('" + MagicFormDefs.pfxHidden + getControlName() + "').checked ? '1' : '0');BAExecuteBehavioursAndActions();";
	        // The key-up handler reacts only to the space key (keyCode 32). It writes the reverse
	        // of the click handler's mapping, '0' when checked and '1' when not, and then runs
	        // behaviours and actions.
	        String jsCodeKeyboard = "if (event.keyCode == 32) SetValue('" + getControlName() + "', GetCheckObject('" + MagicFormDefs.pfxHidden + getControlName() + "').checked ? '0' : '1');BAExecuteBehavioursAndActions();";
	        
	        out.print("<input type=checkbox");
	        	out.print(" name=\"" + MagicFormDefs.pfxHidden + getControlName() + "\"");
	            out.print(" req=" + (check.getRequired() ? "1" : "0"));
				out.print(" value=1");
				out.print((value != null && value) ? " CHECKED" : "");
				out.print(" onClick=\"" + jsCodeMouse + "\"");
				out.print(" onKeyUp=\"" + jsCodeKeyboard + "\">\r");
	        
	        // The hidden input carries the value under the plain control name, while the checkbox
	        // uses the prefixed name.
	        out.print("<input Type=hidden");
	        	out.print(" name=\"" + getControlName() + "\"");
	        	out.print(" value=\"" + ((value != null && value)? "1" : "0") + "\">");
	    	
			
	    }
	    catch(IOException e)
	    {
	        throw new PriroVanRuntimeException(e);
	    }
	}

	public void renderReadOnly(final RenderContext context) {
		try
	    {
	        PriroVanServletContext servcontext = (PriroVanServletContext)context;
		    PrintWriter out = servcontext.getResponse().getWriter();
            HTMLFormatUtil htmlFormatUtil = new HTMLFormatUtil();
    	    

            Check check = (Check )getControl();
            Boolean value = (Boolean )check.getValue();
            // The read-only hidden field is named and identified as "h_" plus the control name.
            String controlName = "h_" + getControlName();
	        
            // A null value prints no Yes/No text, but the hidden input is still written.
            if (value != null){
                out.print((value) ? CResourceManager.get_RM().GetString("YesOption") : CResourceManager.get_RM().GetString("NoOption"));
            }

	        

            out.print("<input type=hidden");
    		out.print(" id=" + controlName);        // id name
    		out.print(" name=" + controlName);      // control name 
    		out.print(" value='"+htmlFormatUtil.formatToHTML(((Check )getControl()).getValue(),getControl())+"'"); // control value
    		out.println("/>");
	    }
	    catch(IOException e)
	    {
	        throw new PriroVanRuntimeException(e);
	    }
	}	
	
	public String getFocusName(){
        log.logParameters("getFocusName");
        // Focus goes to the visible checkbox, whose name carries the pfxHidden prefix, not to the
        // hidden value field.
        String focusName= MagicFormDefs.pfxHidden+getControlName();
        
        log.logReturnValue("getFocusName", focusName);
        return (focusName);
	}
}
