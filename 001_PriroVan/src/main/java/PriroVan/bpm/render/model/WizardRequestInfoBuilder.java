package PriroVan.bpm.render.model;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.model.controls.WizardForm;
import PriroVan.bpm.render.view.Actions;

public class WizardRequestInfoBuilder extends AbstractRequestInfoBuilder
{
//Static Attributes
	private static final Logger log = LoggerFactory.getLogger(LinkRequestInfoBuilder.class);

//Constructor
	/**
	 * WizardRequestInfoBuilder constructor to set the attributes
	 * @param type Context type.
	 * @param action Action.
	 */
	public WizardRequestInfoBuilder(EContextType type, Actions action)
	{
		super(type, action);
	}

//Methods
	/**
	 * Fills the wizard request info with the current step index and wizard form id
	 */
	protected void buildRequestInfo()
	{
		// Both casts assume a wizard context: the request info must be a WizardRequestInfo and the
		// page form a WizardForm, or a ClassCastException is thrown.
		WizardRequestInfo info = (WizardRequestInfo)getRequestInfo();
		WizardForm form = (WizardForm)getPageCache().getHtmlPage().getPage().getPageForm();
		
		// The step index and form id are read from the form at build time.
		info.setCurrentStepIndex(form.getIndex());
		info.setIdWizardForm(form.getId());
	}
}
