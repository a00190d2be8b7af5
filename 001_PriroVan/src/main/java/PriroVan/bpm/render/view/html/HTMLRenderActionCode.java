/*
 * Writes the client-side JavaScript function BADoActions for a collection of render actions. Each
 * action with targets becomes an if block on its translated condition, with one command per
 * target. When reset appearance is enabled, an else block follows with a reset command per target.
 * Expression and command text come from the helpers in HTMLRenderExpressionCode.
 */
package PriroVan.bpm.render.view.html;

import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.model.controls.RenderAction;
import PriroVan.bpm.render.model.controls.RenderActionTarget;
import PriroVan.bpm.render.model.controls.RenderExpression;
import PriroVan.bpm.render.model.controls.RenderExpressionCollection;
import PriroVan.bpm.render.view.PriroVanServletContext;
import PriroVan.bpm.render.view.RenderContext;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

public class HTMLRenderActionCode extends HTMLRenderExpressionCode
{
	private Logger log						= LoggerFactory.getLogger(HTMLRenderActionCode.class);
	
	
	public HTMLRenderActionCode(RenderExpressionCollection renderExpressionCollection)
    {
		super(renderExpressionCollection);
    }
	
	public void render(RenderContext context)
	{
		log.logParameters("render", context);
		try
		{
	    	RenderExpressionCollection renderExpressionCollection	= (RenderExpressionCollection)super.getControl();
	    	ArrayList<RenderExpression> actions 					= renderExpressionCollection.getExpressions();

	    	// An empty collection writes nothing, so BADoActions is not defined on the page.
	    	if( actions.size() > 0) 
	    	{
				PriroVanServletContext servcontext	= (PriroVanServletContext)context;
				servcontext.getResponseInfo();
				PrintWriter out 					= servcontext.getResponse().getWriter();

				out.println("");
				out.println("<!-- BEGIN: actions -->");
				out.println("<script language=\"JavaScript\">\n");
			
				out.println("    function BADoActions(){");
				
				for(RenderExpression renderExpression : actions)
				{
					// Every expression in this collection is cast to RenderAction, and any other
					// type would throw ClassCastException.
					RenderAction renderAction = (RenderAction)renderExpression;
					// Actions without targets are skipped entirely, so no condition is emitted for
					// them.
					if (renderAction.getRenderActionTargets().size() > 0)
					{
						//Render the main if
						out.println(String.format("\tif (%s) { ", parseRenderExpression(renderExpression)));

						//Add the Active command 
						for(RenderActionTarget renderActionTarget : renderAction.getRenderActionTargets())
						{
							out.print("\t\t");
							// The command is addressed by the target's path if it has one,
							// otherwise by its group id. When there is neither, the helper returns
							// an empty string and only the tabs are printed.
							out.println(parseRenderCommand(servcontext, renderExpression, renderActionTarget.getPath(), renderActionTarget.getIdGroup(), renderActionTarget.getCommand()));
						}

						out.println("\t}"); 
						
						if (renderAction.getResetAppearence())
						{
							out.println("\telse{");
							//Add the Deactive command 
							for(RenderActionTarget renderActionTarget : renderAction.getRenderActionTargets())
							{
								out.print("\t\t");
								// A target with neither path nor group id makes the reset helper
								// return null.
								out.println(parseRenderResetCommand(servcontext, renderExpression, renderActionTarget.getPath(), renderActionTarget.getIdGroup()));
							}
							out.println("\t}");
						}
					}
				}	
	
				out.println("}");
	
				out.println("</script>\n");
				out.println("<!-- END: Actions -->\n\n");	    		
	    	
	    	};
		}
		catch (IOException e)
		{
			throw new PriroVanRuntimeException(e);
		}
	}
}
