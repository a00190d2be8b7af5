/*
 * Writes the client-side JavaScript function BADoValidations. Each validation becomes if
 * (condition) { SetErrorMsg(message); BASetFocus(name); return false; }, and the function ends
 * with return true. So the first condition that holds shows its message, moves focus and stops the
 * checks. Nothing is written for an empty collection.
 */
package PriroVan.bpm.render.view.html;

import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.model.controls.RenderExpression;
import PriroVan.bpm.render.model.controls.RenderExpressionCollection;
import PriroVan.bpm.render.model.controls.RenderValidation;
import PriroVan.bpm.render.view.PriroVanServletContext;
import PriroVan.bpm.render.view.RenderContext;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

public class HTMLRenderValidationCode extends HTMLRenderExpressionCode
{
	private Logger log						= LoggerFactory.getLogger(HTMLRenderValidationCode.class);
	
    public HTMLRenderValidationCode(RenderExpressionCollection renderExpressionCollection)
    {
		super(renderExpressionCollection);
    }
	
	public void render(RenderContext context)
	{
		log.logParameters("render", context);
		try
		{
		    	RenderExpressionCollection renderExpressionCollection	= (RenderExpressionCollection)super.getControl();
		    	ArrayList<RenderExpression> clientValidations 					= renderExpressionCollection.getExpressions();
	
		    	if( clientValidations.size() > 0) 
		    	{
					PriroVanServletContext servcontext	= (PriroVanServletContext)context;
					servcontext.getResponseInfo();
					PrintWriter out 					= servcontext.getResponse().getWriter();
	
					out.println("");
					out.println("<!-- BEGIN: Validations -->");
					out.println("<script language=\"JavaScript\">\n");
				
					out.println("    function BADoValidations(){");
						
					for(RenderExpression renderExpression : clientValidations)
					{
						RenderValidation renderValidation = (RenderValidation)renderExpression;
						String sFocusName = null;
						// In a grid the control name is used as the focus name. Otherwise the
						// parent control is looked up by id, and a missing control raises
						// PriroVanRuntimeException.
						if (renderValidation.isGridExpression())
						{
							sFocusName = renderValidation.getControlName();//Focusname = controlname in grid
						}
						else
						{
							sFocusName = getFocusName(servcontext, renderValidation.getParentControl().getId());
						}
 	
						// The message is passed through parseStringJS before it is placed inside
						// the double-quoted JavaScript string.
						out.println( String.format("\tif (%s) {SetErrorMsg(\"%s\"); BASetFocus(\"%s\"); return false; }", 
												  parseRenderExpression(renderExpression), 
												  HTMLJavaScriptUtil.parseStringJS(renderValidation.getMessage()),
												  sFocusName));
					}	
					out.println("return true;");
	
					out.println("}");
	
					out.println("</script>\n");
					out.println("<!-- END: Validations -->\n\n");
		    	
		    	};
		}
		catch (IOException e)
		{
			throw new PriroVanRuntimeException(e);
		}
	}
}
