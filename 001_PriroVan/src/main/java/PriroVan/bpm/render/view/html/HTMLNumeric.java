/*
 * Renders a numeric control into the servlet response. An editable control becomes a masked text
 * input whose preset, max length, size, bounds and help text come from the control. A read-only
 * one prints the formatted value followed by a hidden input carrying the same value, so the value
 * still travels with the form. HTMLMoney extends this class and reuses renderReadOnly. Writer
 * failures are rethrown as PriroVanRuntimeException.
 */
package PriroVan.bpm.render.view.html;

import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.model.controls.Control;
import PriroVan.bpm.render.model.controls.Numeric;
import PriroVan.bpm.render.view.PriroVanServletContext;
import PriroVan.bpm.render.view.RenderContext;

import java.io.IOException;
import java.io.PrintWriter;

public class HTMLNumeric extends HTMLControlLabel{

    private Logger log = LoggerFactory.getLogger(HTMLNumeric.class);

    public HTMLNumeric(Numeric control) {
        super(control);
    }

    public void render(RenderContext context) {
        try {
        	log.logParameters("render", new Object[] { context });
    		PriroVanServletContext servcontext = (PriroVanServletContext)context;

            addSession(servcontext);
            PrintWriter out = servcontext.getResponse().getWriter();
            HTMLFormatUtil htmlFormatUtil = new HTMLFormatUtil();

            Numeric numeric = (Numeric) getControl();
        	String controlname = getControlName();
        	
        	if (numeric.getEditable())
        	{	        		
        		// MaxValue is Number: it can be Long, Integer, Double
        		Number maxValue = (Number) numeric.getMaxValue();
        		// The casts need getMaxValue and getMinValue to return a Number or null; any other
        		// type throws ClassCastException here.
        		Number minValue = (Number) numeric.getMinValue();
    	    	out.print("<input type=text");
    	    	out.print(" id=" + controlname);
    	    	out.print(" name=" + controlname);
    	    	
    	    	out.print(" CLASS=\"mask BgInput\"");
    	    	// The preset attribute comes from HTMLUtil.getPresetText for this control.
    	    	out.print(" preset=\"" + HTMLUtil.getPresetText((Control) getControl()) + "\" ");
    	    	out.print(" value='"+htmlFormatUtil.formatToHTML(((Numeric) getControl()).getValue(),getControl()) +"'");
    	    	out.print(" maxlength=" + numeric.getMaxLength());
    	    	out.print(" req=" + (numeric.getRequired()?"1":"0"));
    	    	out.print(" displayName=\"" + HTMLFormatUtil.encodeToHTML(numeric.getDisplayName()) + "\"");
    	    	String helpText= "";
    	    	if(numeric.getHelpText()!= null)
    	    		helpText = numeric.getHelpText();
    	    	
    	    	out.print(" helpText=\"" + HTMLFormatUtil.encodeToHTML(helpText) + "\"");
    	    	// A size of 0 or below falls back to 15, so size 8 prints size="8" and size 0
    	    	// prints size="15".
    	    	out.print(" size=\"" + (numeric.getSize()>0?numeric.getSize():"15") + "\"");
    	    	
    	    	// Bounds are printed raw through Number's toString rather than formatToHTML, so a
    	    	// Double bound of 5 appears as 5.0.
    	    	if (maxValue != null)
    	    		out.print(" maxValue=\"" + maxValue + "\" ");
    	    	if (minValue != null)
    	    		out.print(" minValue=\"" + minValue + "\" ");

        		out.print(getJSPropChangeCtrl());
        		if (numeric.getRetype())
        			out.print(" ReType=\"true\"");
    	    	out.println("/>");
        	}else{
	    			renderReadOnly(context);
	    	   }
       	} catch (IOException e) {
    		throw new PriroVanRuntimeException(e);
    	}
    }

    protected void renderReadOnly(RenderContext context)
    {
    	try {
    	  log.logParameters("renderReadOnly", new Object[] {context});
    	  	PriroVanServletContext servcontext = (PriroVanServletContext)context;
    	    PrintWriter out = servcontext.getResponse().getWriter();
    	    HTMLFormatUtil htmlFormatUtil = new HTMLFormatUtil();

    	    String controlname = getControlName();

	    	Numeric numeric = (Numeric)getControl();

	    	// The hidden input keeps the plain control name only when the value came from the
	    	// default; otherwise the name is prefixed, so control amount yields h_amount.
	    	if(!numeric.getIsFromDefaultValue())
	    		controlname = "h_" + getControlName();

		    // Se llama al método formatToHTML sobre la propiedad Value del control
		    out.println( htmlFormatUtil.formatToHTML(((Numeric)getControl()).getValue(), getControl()) );
    	    
   		    // The formatted value is printed as visible text above and used here in the hidden
   		    // input's single-quoted value attribute.
   		    String value = htmlFormatUtil.formatToHTML(((Numeric)getControl()).getValue(), getControl());

		    // Función establecer el valor
	    	out.print("<input type=hidden");
	    	out.print(" id=" + controlname);
	    	out.print(" name=" + controlname);
	    	out.print(" value='" + value + "'");
	    	out.println("/>");

    	  } catch (IOException e) {
    		throw new PriroVanRuntimeException(e);
    	  }
    }
}
