/*
 * Renders a currency amount. An editable control becomes a masked text input with preset currency,
 * and a read-only one uses the renderReadOnly inherited from HTMLNumeric. Unlike the numeric
 * input, the minimum and maximum are formatted through formatToHTML, max length is fixed at 18,
 * and required and decimals attributes are written.
 */
package PriroVan.bpm.render.view.html;

import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.model.controls.Money;
import PriroVan.bpm.render.view.PriroVanServletContext;
import PriroVan.bpm.render.view.RenderContext;

import java.io.IOException;
import java.io.PrintWriter;

public class HTMLMoney extends HTMLNumeric{
    private Logger log = LoggerFactory.getLogger(HTMLMoney.class);

    public HTMLMoney(Money control) {
        super(control);
    }
    
    public void render(RenderContext context){    	
    	try {
        	log.logParameters("render", new Object[] {context});
    		PriroVanServletContext servcontext = (PriroVanServletContext)context;
   		
    		addSession(servcontext);
        	
    	    HTMLFormatUtil htmlFormatUtil = new HTMLFormatUtil();
    		PrintWriter out = servcontext.getResponse().getWriter();
    		
    		Money money = (Money) getControl();
    		String controlname = getControlName();

    		if(money.getEditable())
    		{    
    			Object maxValue = money.getMaxValue();
    			Object minValue = money.getMinValue();
    			
    	    	out.print("<input type=text");
    	    	out.print(" id="+controlname);
    	    	out.print(" name="+controlname);
    	    	out.print(" CLASS=\"mask BgInput\"");
    	    	
    	    	out.print(" preset=\"currency\" ");
    	    	out.print(" required="+money.getRequired());
    	    	// decimals is written only for a positive count, so zero leaves the attribute out.
    	    	if (money.getDecimals()>0)
    	    		out.print(" decimals="+money.getDecimals());
    	    	// The value is formatted with this control's settings and placed in single quotes.
    	    	out.print(" value='"+htmlFormatUtil.formatToHTML(((Money) getControl()).getValue(),getControl()) +"'");  
    	    	out.print(" maxlength=18");
    	    	out.print(" req="+(money.getRequired()?"1":"0"));
    	    	out.print(" displayName=\""+HTMLFormatUtil.encodeToHTML(money.getDisplayName())+"\"");
    	    	String helpText= "";
    	    	if(money.getHelpText()!= null)
    	    		helpText = money.getHelpText();
    	    	out.print(" helpText=\""+HTMLFormatUtil.encodeToHTML(helpText)+"\"");
    	    	// A null bound writes no attribute; a present one is formatted the same way as the
    	    	// value.
    	    	if (maxValue != null)
    	    		out.print(" maxValue=\""+ htmlFormatUtil.formatToHTML(maxValue,getControl()) +"\" ");
    	    	if (minValue != null)
    	    		out.print(" minValue=\""+htmlFormatUtil.formatToHTML(minValue,getControl()) +"\" ");    	    	
    	    	out.print(getJSPropChangeCtrl());
	    		// The ReType attribute is written only when getRetype is true.
	    		if (money.getRetype())
	    			out.print(" ReType=\"true\"");
    	    	out.println("/>");
    		}else{
    	    	// This is HTMLNumeric's renderReadOnly, which prints the formatted value followed
    	    	// by a hidden input.
    	    	renderReadOnly(context);
    	    }	
    	} catch (IOException e) {
    		throw new PriroVanRuntimeException(e);
    	}
    }
}
