/*
 * Renders a yes/no control as HTML. Editable controls become two radio inputs that share the
 * control name. Read-only ones print the Yes or No text followed by a hidden input that carries
 * the value. render calls addSession first and then picks the mode from getEditable, and both
 * modes write straight to the response writer, wrapping an IOException in
 * PriroVanRuntimeException.
 */
package PriroVan.bpm.render.view.html;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.model.controls.YesNo;
import PriroVan.bpm.render.view.PriroVanServletContext;
import PriroVan.bpm.render.view.RenderContext;

import java.io.IOException;
import java.io.PrintWriter;

public class HTMLYesNo extends HTMLControlLabel {

	private Logger log = LoggerFactory.getLogger(HTMLYesNo.class);

	public HTMLYesNo(YesNo control) {
		super(control);
	}
	
	@Override
	public void render(RenderContext context){
		log.logParameters("render", context);
		PriroVanServletContext servcontext = (PriroVanServletContext)context;
		addSession(servcontext);
		YesNo yesNo = (YesNo)getControl();

		if (yesNo.getEditable())
			renderEditable(context);
		else
			renderReadOnly(context);
	}
	
	public void renderEditable(RenderContext context){
		
		try{
			
			PriroVanServletContext servcontext = (PriroVanServletContext)context;
			PrintWriter out = servcontext.getResponse().getWriter();
			YesNo yesNo = (YesNo)getControl();
			String controlName = getControlName();
			
			Boolean value = (Boolean) yesNo.getValue();
			
			//Yes
			out.print("<input type=radio");
			// Both radios share one name, so the form submits only the checked one: '1' for Yes
			// and '0' for No. Their ids differ by the _Yes and _No suffixes.
			out.print(" id=" + controlName + "_Yes");
			out.print(" name=" + controlName);
			out.print(" req=" + (yesNo.getRequired() ? "1" : "0"));
			out.print(" displayName=\"" + HTMLFormatUtil.encodeToHTML(yesNo.getDisplayName()) + "\"");
			out.print(" value='1'");
			if (yesNo.getSubmitOnChange())
				out.print(" submitOnChange ");
			renderProperty(context, "idRender");
			out.print(" helpText=\"" + (yesNo.getHelpText() != null ? HTMLFormatUtil.encodeToHTML(yesNo.getHelpText()) : "") + "\"");
			// True checks Yes and false checks No, while a null value checks neither, so the
			// control starts unanswered.
			out.print((value != null && value.booleanValue()) ? " CHECKED" : "");
			out.print(">&nbsp; " + CResourceManager.get_RM().GetString("YesOption") + " &nbsp;\r");
			
			//No
			out.print("<input type=radio");
			out.print(" id=" + controlName + "_No");
			out.print(" name=" + controlName);
			out.print(" req=" + (yesNo.getRequired() ? "1" : "0"));
			out.print(" displayName=\"" + HTMLFormatUtil.encodeToHTML(yesNo.getDisplayName()) + "\"");
			out.print(" value='0'");
			if (yesNo.getSubmitOnChange())
				out.print(" submitOnChange ");
			renderProperty(context, "idRender");
			out.print(" helpText=\"" + (yesNo.getHelpText() != null ? HTMLFormatUtil.encodeToHTML(yesNo.getHelpText()) : "") + "\"");
			out.print((value != null && !value.booleanValue()) ? " CHECKED" : "");
			out.print(">&nbsp; " + CResourceManager.get_RM().GetString("NoOption") + " &nbsp;\r");
		}catch (IOException e) {
			throw new PriroVanRuntimeException(e);
		}
	}

	public void renderReadOnly(RenderContext context){
		log.logParameters("renderReadOnly", context);
		
		try{
			PriroVanServletContext servcontext = (PriroVanServletContext)context;
		
			PrintWriter out = servcontext.getResponse().getWriter();
	
			HTMLFormatUtil htmlFormatUtil = new HTMLFormatUtil();

			YesNo yesNo = (YesNo)getControl();
			
			String controlName = getControlName();
	
			Boolean value = (Boolean) yesNo.getValue();			
			
			// A null value prints no text, only the hidden input.
			if(value != null)out.print(value? CResourceManager.get_RM().GetString("YesOption") : CResourceManager.get_RM().GetString("NoOption"));
			// The hidden input keeps the plain control name only when the value came from the
			// default. Otherwise the name is prefixed with "h_", so the field's submitted name
			// changes.
			if (!yesNo.getIsFromDefaultValue())controlName = "h_" + controlName;
			out.print("<input type=hidden");
			out.print(" id=" + controlName);
			out.print(" name=" + controlName);
			out.print(" value='" + htmlFormatUtil.formatToHTML(((YesNo)getControl()).getValue(),  getControl()) + "'");
			out.println("/>");
		}
		catch (IOException e) {
			throw new PriroVanRuntimeException(e);
		}
	}
}
