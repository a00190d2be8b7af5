/*
 * Fills a join search request from the hidden fields h_joinSearchXPath, h_joinSearchValue and
 * h_joinSearchIdEntity, marks it with the DOJOINSEARCH button type, and points it back at the form
 * now displayed, using the page cache's base xpath as context.
 */
package PriroVan.bpm.render.model;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.model.controls.ButtonType;
import PriroVan.bpm.render.view.Actions;

public class JoinSearchInfoBuilder extends AbstractRequestInfoBuilder {

	/** Logger para la clase JoinSearchInfoBuilder */
	private static final Logger log = LoggerFactory
			.getLogger(JoinSearchInfoBuilder.class);

	
	public  JoinSearchInfoBuilder(EContextType contextType, Actions action)
	{
		super(contextType,action);
	}
	
	@Override
	protected void buildRequestInfo() {
		log.logParameters( "buildRequestInfo" );
		
		// The cast throws ClassCastException unless the request info for this context is a
		// JoinSearchRequestInfo.
		JoinSearchRequestInfo reqInfo = (JoinSearchRequestInfo) this.getRequestInfo();
		reqInfo.setButtonType(ButtonType.DOJOINSEARCH);
		
		
		// Obtener los datos de la búsqueda
		reqInfo.setJoinSearchXPath(contextValues.get("h_joinSearchXPath").toString());
		reqInfo.setJoinSearchValue(contextValues.get("h_joinSearchValue"));
		reqInfo.setIdEntity((Integer)contextValues.get("h_joinSearchIdEntity"));
		// Requesting the current display form keeps the user on the same page.
		int currentForm = this.getPageCache().getHtmlPage().getPage().getDisplayForm().getId();
		requestInfo.setIdFormRequested(currentForm);
		requestInfo.setXPathContext(this.getPageCache().getXPathBase());
	}

}
