/*
 * Writes a wizard header into the servlet response: a bold label with the wizard's display name,
 * the step names in order with the current step in bold, and the current position as a formatted
 * count. All three label texts are read from the resource manager on each render. An IOException
 * from the response writer is rethrown as PriroVanRuntimeException.
 */
package PriroVan.bpm.render.view.html;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.model.controls.WizardHeader;
import PriroVan.bpm.render.view.PriroVanServletContext;
import PriroVan.bpm.render.view.RenderContext;

import java.io.IOException;
import java.io.PrintWriter;

public class HTMLWizardHeader extends HTMLControl {

	private Logger log = LoggerFactory.getLogger(HTMLCaseSummary.class);

	public HTMLWizardHeader(WizardHeader wizardHeader) {
		super(wizardHeader);
	}
	
	@Override
	public void render(RenderContext context){
		final String label = CResourceManager.get_RM().GetString("WizardHeaderLabel");
		final String stepsLabel = CResourceManager.get_RM().GetString("WizardHeaderStepsLabel");
    final String stepDefaultLabel = CResourceManager.get_RM().GetString("WizardHeaderDefaultLabel");
	    
		log.logParameters("render", context);
		
		try{
			
			PriroVanServletContext servcontext = (PriroVanServletContext)context;
			PrintWriter out = servcontext.getResponse().getWriter();
			
			WizardHeader wizardHeader = (WizardHeader)getControl();
			
			//--> Print label
			out.print(String.format("<b>%s:&nbsp;</b>%s&nbsp;", label, wizardHeader.getDisplayName()));
			out.print("&nbsp;");
			out.print("&nbsp;");
			out.print("&nbsp;");
			
			//--> Print steps
			for(int index = 0; index < wizardHeader.getStepNames().size(); index++){
				
			  // Arrows go only between steps, so three steps print "A->B->C", with the current one
			  // wrapped in bold tags.
			  if (index > 0) out.print("->");
			  
			  String stepName = (String) wizardHeader.getStepNames().get(index);
			  
			  // A missing name falls back to the default label formatted with the 0-based index,
			  // so an unnamed first step gets 0.
			  if (stepName == null) 
          stepName = String.format(stepDefaultLabel, index);
			  
			  boolean isCurrentStep = index == wizardHeader.getCurrentStepIndex();
			  
			  if (isCurrentStep) out.print("<b>");
				
				out.print(stepName);
				
				if (isCurrentStep) out.print("</b>");
				
			}
			
			// The position text formats stepsLabel with the 1-based current step and the step
			// count. Current index 1 of three steps passes 2 and 3.
			out.print("&nbsp;");
			out.print("&nbsp;");
			out.print("&nbsp;");
			
			//--> Print step number
			out.print(String.format(stepsLabel, wizardHeader.getCurrentStepIndex() + 1, wizardHeader.getStepNames().size()));
		
		} catch (IOException e) {
			throw new PriroVanRuntimeException(e);
		}
	}

}
