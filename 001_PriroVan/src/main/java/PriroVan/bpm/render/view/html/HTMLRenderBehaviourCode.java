/*
 * Writes the client-side JavaScript function BADoBehaviours for a collection of render behaviours.
 * Each behaviour becomes one line of the form if (condition) { command } built from the translated
 * expression. When reset appearance is set, that line is followed by an else that resets the
 * control's appearance. An empty collection produces no output.
 */
package PriroVan.bpm.render.view.html;

import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.model.controls.RenderBehaviour;
import PriroVan.bpm.render.model.controls.RenderExpression;
import PriroVan.bpm.render.model.controls.RenderExpressionCollection;
import PriroVan.bpm.render.view.PriroVanServletContext;
import PriroVan.bpm.render.view.RenderContext;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

public class HTMLRenderBehaviourCode extends HTMLRenderExpressionCode
{
	private Logger log						= LoggerFactory.getLogger(HTMLRenderBehaviourCode.class);
	
	
	public HTMLRenderBehaviourCode(RenderExpressionCollection renderExpressionCollection)
    {
		super(renderExpressionCollection);
    }
	
	public void render(RenderContext context)
	{
		log.logParameters("render", context);
		try
		{
	    	RenderExpressionCollection renderExpressionCollection	= (RenderExpressionCollection)super.getControl();
	    	ArrayList<RenderExpression> behaviours 					= renderExpressionCollection.getExpressions();

	    	if( behaviours.size() > 0) 
	    	{
				PriroVanServletContext servcontext	= (PriroVanServletContext)context;
				servcontext.getResponseInfo();
				PrintWriter out 					= servcontext.getResponse().getWriter();

				out.println("");
				out.println("<!-- BEGIN: Behaviours -->");
				out.println("<script language=\"JavaScript\">\n");
			
				out.println("    function BADoBehaviours(){");
				
				for(RenderExpression renderExpression : behaviours)
				{
					// Every expression here must be a RenderBehaviour, or the cast throws
					// ClassCastException.
					RenderBehaviour renderBehaviour = (RenderBehaviour)renderExpression;
					
					// The <name> placeholder in the command is replaced with the expression's
					// control name, or with the parent control's name when the control name is
					// null.
					out.println( String.format("\tif (%s) { %s} ", 
							parseRenderExpression(renderExpression),
							parseRenderCommand(servcontext, renderExpression, renderBehaviour.getCommand())));
					
					if (renderBehaviour.getResetAppearence())
					{
						// The reset targets the same control name as the command. For grid
						// expressions it is rewritten to the grid variant.
						out.println( String.format("\t else { %s } ", parseRenderResetCommand(servcontext, renderExpression)));
					}
				}	
	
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
