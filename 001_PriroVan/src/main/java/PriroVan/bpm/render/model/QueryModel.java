/*
 * Handles query-page requests. For save-query, edit-query and save-graphical-analysis actions,
 * preprocessing rebuilds the submitted values and tags each one with its control id from the page
 * cache. A submitted value is always kept when it matches an output value; otherwise it is kept
 * only when it is non-blank. Output values that were never submitted are added as id-only entries.
 * The save-query form action is answered directly, and every other action is handed to the model
 * facade.
 */
package PriroVan.bpm.render.model;

import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.metadata.RenderException;
import PriroVan.bpm.render.model.controls.Control;
import PriroVan.bpm.render.model.controls.QueryPage;
import PriroVan.bpm.render.model.data.ValueTO;
import PriroVan.bpm.render.view.Actions;
import PriroVan.bpm.render.view.ControlRender;
import PriroVan.bpm.render.view.html.ControlNotFoundException;
import PriroVan.bpm.validator.LicenseValidatorWeb;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class will be used to process Query request
 *
 */

public class QueryModel extends GeneralModel{
	private static final Logger log = LoggerFactory.getLogger(QueryModel.class);

	/**
	 * Constructor
	 *
	 * @param contextType
	 * @param action
	 */
	public QueryModel(EContextType contextType, Actions action) {
		super(contextType, action);

	}

	/* (non-Javadoc)
	 * @see PriroVan.bpm.render.model.GeneralModel#preProcessRequest()
	 */
	@Override
	protected void preProcessRequest(){
		log.logParameters("preProcessRequest");
		super.preProcessRequest();
		try {
			if(this.getAction().equals(Actions.SAVEGRAPHICALANALYSIS) ||
					this.getAction().equals(Actions.SAVEQUERY) ||
					this.getAction().equals(Actions.EDITQUERY)){
				
				// The clone lets matched keys be removed without changing the context's own map,
				// so the keys left afterwards are the output values that were not submitted.
				HashMap outPutValues = (HashMap) ((QueriesRequestContext) getRequestInfo().getRequestContext()).getOutPutValues().clone();
				ArrayList data = new ArrayList();
				for (ValueTO to :getRequestInfo().getRequestData()) {
					// An unknown xpath throws ControlNotFoundException, which aborts preprocessing
					// as a PriroVanRuntimeException.
					ControlRender control = this.getPageCache().getControlByName(to.getXpath());
					to.setId(((Control)control.getControl()).getId());								
					if(outPutValues.containsKey(to.getXpath())){						
						outPutValues.remove(to.getXpath());
						data.add(to);
					}else{
						// A null or blank value is dropped unless its xpath is an output value.
						if(to.getValue() != null && !to.getValue().equals("")){
							data.add(to);
						}
					}
				}
				getRequestInfo().setRequestData(data);
				
				// Output values without a submitted value are added with their render id only
				for (Object key : outPutValues.keySet()) {
					ValueTO valueTO = new ValueTO();
					int idRender = 0;
					try{						
						 ControlRender control = this.getPageCache().getControlByName((String) key);						 
						 idRender = ((Control)control.getControl()).getId();
					 }catch(ControlNotFoundException exception){
						 // An output key with no control on the page falls back to an id cached
						 // under the same key, and the cast requires that cached value to be an
						 // Integer.
						 idRender = (Integer) this.getPageCache().getCachedValue((String) key);						 
					 }
					valueTO.setId(idRender);
					valueTO.setXpath((String) key);
					// These entries are appended to the filtered list set above, so they follow
					// the submitted values.
					getRequestInfo().getRequestData().add(valueTO);
				}
			}
		} catch (ControlNotFoundException ex) {
			throw new PriroVanRuntimeException(ex);
		}
	}

	/**
	 * Process the Request according to page action
	 *
	 */
	@Override
	public void processRequest() throws RenderException, InvalidCaseStateException {
		log.logParameters("processRequest");
		// Preprocessing runs first so the facade receives the filtered and id-tagged request data.
		preProcessRequest();
		ResponseInfo responseInfo = null;
		ProcessRequestFacade facade = this.getModelFacade();
		this.setButtonType();
		
		switch(this.getAction()){
			case LOADSAVEQUERYFORM:
				responseInfo = new ResponseInfo();
				// The save-query form needs only the cached page's caption, so no facade call is
				// made.
				QueryPage page = new QueryPage();
				page.setPageCaption(((QueryPage)this.getPageCache().getHtmlPage().getControl()).getPageCaption());
				responseInfo.setPage(page);
				break;
			default:
				RequestInfo requestInfo = getRequestInfo();
				LicenseValidatorWeb.aspectOf().ajc$before$PriroVan_bpm_validator_LicenseValidatorWeb$1$c95f6330();
				responseInfo = facade.processRequest(requestInfo);
				break;
		}
		 
		this.setResponseInfo(responseInfo);
		postProcessRequest();
	}

}
