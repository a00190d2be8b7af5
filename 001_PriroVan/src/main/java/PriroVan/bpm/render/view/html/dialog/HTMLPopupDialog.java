/*
 * Renders a popup dialog that differs from its base dialog only in the submit script it emits.
 * doSubmit validates fields and then posts the form by Ajax to Controller.do with the action,
 * passing the response to DialogSubmitCallBack with the parent window. executeSubmit runs the
 * global validation and then submits the form normally with h_action set.
 */
package PriroVan.bpm.render.view.html.dialog;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.model.controls.PopupPage;
import PriroVan.bpm.render.view.PriroVanServletContext;

public class HTMLPopupDialog extends HTMLDialog {

	/** Logging. */
	private Logger log = LoggerFactory.getLogger(HTMLPopupDialog.class);
	
	/**
	 * Initializes a new instance of HTMLPopupDialog
	 * 
	 * @param page
	 */
	public HTMLPopupDialog(PopupPage page) {
		super(page);
	}

	/*
	 * (non-Javadoc)
	 * @see PriroVan.bpm.render.view.html.dialog.HTMLDialog#getScriptSubmitFunction(PriroVan.bpm.render.view.PriroVanServletContext)
	 */
	@Override
	protected String getScriptSubmitFunction(PriroVanServletContext context){
		StringBuffer sb = new StringBuffer();
		
		sb.append("<script language=\"javascript\">\n");
		sb.append("    function doSubmit(action,validate) {\n");
		// When validation fails, the disableScreen overlay is hidden again so the user can correct
		// the fields.
		sb.append("       if (validate && !BAvalidateAllFields()) {\n");
		sb.append("          document.getElementById(\"disableScreen\").style.display=\"none\";\n");
		sb.append("          return;\n");
		sb.append("       }\n");
		sb.append("       submitAjax(\"bizagiform\",\"Controller.do?h_action=\" + action,DialogSubmitCallBack, parent);\n");
		sb.append("    }\n\n");
		
		sb.append("    function submitValidation() {\n");
		sb.append(getGlobalSubmitValidation() + "\n");
		sb.append("    }\n\n");
		
		sb.append("    function executeSubmit(action,validate) {\n");
		// validate defaults to true when omitted, and BAonUnload runs before validation and before
		// the form is submitted.
		sb.append("       if (validate == null) validate = true;\n");
		sb.append("       BAonUnload();\n");
		sb.append("       if (validate && (!submitValidation())) { return false;}\n");
		sb.append("       document.forms['bizagiform'].elements['h_action'].value = action;\n");
		sb.append("       document.forms['bizagiform'].submit();\n");
		sb.append("    }\n");
		sb.append("</script>\n");
		
		return sb.toString();
	}
}
