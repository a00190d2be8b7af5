/*
 * Drives one render request. processRequest runs the pre-processing hook first, then tags the
 * RequestInfo with a ButtonType through setButtonType. It then builds a ResponseInfo, either from
 * the page cache (RETURNTOCHILD) or from the model facade. Finally it hands the result to
 * setResponseInfo and calls the postProcessRequest hook. Subclasses extend behaviour by overriding
 * postProcessRequest, which is empty here.
 */
package PriroVan.bpm.render.model;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.metadata.RenderException;
import PriroVan.bpm.render.model.controls.ButtonType;
import PriroVan.bpm.render.view.Actions;
import PriroVan.bpm.validator.LicenseValidatorWeb;

/**
 * Modelo general. Puntos de extensibilidad:
 * . setResponseInfo: asigna la respuesta obtenida
 * . postProcessRequest: Post-procesa la búsqueda de información. Permite extender la misma
 * 
 * Exceptions: IllegalArgumentException, RenderException, InvalidCaseStateException
 */
public class GeneralModel extends AbstractModel {
	private static final Logger log = LoggerFactory.getLogger(GeneralModel.class);
	
	public GeneralModel(EContextType contextType, Actions action) {
		super(contextType, action);
	}//Fin Constructor
	
	/**
	 * Método para sobrecargar en clases derivadas.
	 */
	@Override
	protected void postProcessRequest() {
	}//Fin postProcessRequest
	
	/**
	* Procesa la petición
	* @exception IllegalArgumentException, RenderException, InvalidCaseStateException
	*/
    @Override
    public void processRequest() throws RenderException, InvalidCaseStateException {
		log.logParameters("processRequest");
    	
        preProcessRequest();
        ProcessRequestFacade facade = getModelFacade();
        ResponseInfo responseInfo = null;
        // This runs before the switch, so any action setButtonType does not map aborts with
        // IllegalArgumentException before the facade is called. The button type is also written
        // for RETURNTOCHILD, even though that branch never passes the request info on.
        setButtonType();
        switch (getAction()) {
        	// Returning to a child process builds the response locally from the cached parent page
        	// and case info, and never calls the facade.
        	case RETURNTOCHILD:
        		responseInfo = new ResponseInfo();
        		responseInfo.setPage(getPageCache().getParentPage().getHtmlPage().getPage());
        		responseInfo.setCaseInfo(getPageCache().getCaseInfo());
        		break;
        	default:
        		RequestInfo requestInfo = getRequestInfo();
        		// Validación de licencia antes de procesar la petición
        		LicenseValidatorWeb.aspectOf().ajc$before$PriroVan_bpm_validator_LicenseValidatorWeb$1$c95f6330();
        		// Every action except RETURNTOCHILD goes through the facade, which returns the
        		// ResponseInfo built from the prepared RequestInfo.
        		responseInfo = facade.processRequest(requestInfo);
        		break;
        }
        setResponseInfo(responseInfo);
        postProcessRequest();
    }//Fin processRequest
    
    /**
	 * Asigna el buttontype al requestinfo
	 */
    @Override
    protected void setButtonType() {
		log.logParameters("setButtonType");
    	
		// Maps each supported Actions value to the ButtonType the request carries. Most names
		// match one to one, but a few are renamed. RETURNTOCHILD becomes RETURNCHILDPROCESS, and
		// the wizard form moves become NEXTWIZARDSTEP and PREVIOUSWIZARDSTEP.
		switch (getAction()) {
			case NEWCASE:
				getRequestInfo().setButtonType(ButtonType.NEWCASE);
				break;
			case NEXT:
				getRequestInfo().setButtonType(ButtonType.NEXT);
				break;
    		case ASYNCHRETRY:
    			getRequestInfo().setButtonType(ButtonType.ASYNCHRETRY);
    			break;
			// These four actions all fall through to ButtonType.SAVE, so the downstream processing
			// treats them as a save.
			case SAVE:
			case DOJOINSEARCH:
			case JOINSEARCHSUBMIT:
			case SUBMITONCHANGE:
				getRequestInfo().setButtonType(ButtonType.SAVE);
				break;
			case SAVEWIZARD:
				getRequestInfo().setButtonType(ButtonType.SAVEWIZARD);
				break;
			case NEXTWIZARDFORM:
				getRequestInfo().setButtonType(ButtonType.NEXTWIZARDSTEP);
				break;
			case PREVIOUSWIZARDFORM:
				getRequestInfo().setButtonType(ButtonType.PREVIOUSWIZARDSTEP);
				break;
			case LOADTASK:
				getRequestInfo().setButtonType(ButtonType.LOADTASK);
				break;
			case LOADPARENT:
				getRequestInfo().setButtonType(ButtonType.LOADPARENT);
				break;
			case RETURNTOCHILD:
				getRequestInfo().setButtonType(ButtonType.RETURNCHILDPROCESS);
				break;
			case NEWENTITY:
				getRequestInfo().setButtonType(ButtonType.NEWENTITY);
				break;
			case EDITENTITY:
				getRequestInfo().setButtonType(ButtonType.EDITENTITY);
				break;
			case SAVEENTITY:
				getRequestInfo().setButtonType(ButtonType.SAVEENTITY);
				break;
			case RETURNENTITY:
				getRequestInfo().setButtonType(ButtonType.RETURNENTITY);
				break;
			case REMOVEENTITY:
				getRequestInfo().setButtonType(ButtonType.REMOVEENTITY);
				break;
			case LOADQUERYFORM:
				getRequestInfo().setButtonType(ButtonType.LOADQUERYFORM);
				break;
			case LOADEDITQUERYFORM:
				getRequestInfo().setButtonType(ButtonType.LOADEDITQUERYFORM);
				break;
			case LOADEDITGRAPHICALANALYSIS:
				getRequestInfo().setButtonType(ButtonType.LOADEDITGRAPHICALANALYSIS);
				break;
			case LOADSAVEQUERYFORM:
				getRequestInfo().setButtonType(ButtonType.LOADSAVEQUERYFORM);
				break;
			case EXECUTEQUERY:
				getRequestInfo().setButtonType(ButtonType.EXECUTEQUERY);
				break;
			case SAVEQUERY:
				getRequestInfo().setButtonType(ButtonType.SAVEQUERY);
				break;
			case SAVEGRAPHICALANALYSIS:
				getRequestInfo().setButtonType(ButtonType.SAVEGRAPHICALANALYSIS);
				break;
			case EDITQUERY:
				getRequestInfo().setButtonType(ButtonType.EDITQUERY);
				break;
			case DELETEQUERY:
				getRequestInfo().setButtonType(ButtonType.DELETEQUERY);
				break;
			default:
				// Any action added to Actions must get a case here, or processRequest will reject
				// it with this exception.
				throw new IllegalArgumentException("Action " + getAction() + " not supported");
		}//Fin switch
	}//Fin setButtonType

}//Fin clase
