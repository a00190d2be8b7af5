package PriroVan.SOA;

import PriroVan.Authentication.CCredential;
import PriroVan.BL.CBLAuthentication;
import PriroVan.Cache.CCacheManager;
import PriroVan.Defs.CUtil;
import PriroVan.PAL.wfes.WFEServiceLocator;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.baas.AuthenticationManager;
import PriroVan.bpm.render.localization.LocalizationManagerHelper;
import PriroVan.bpm.render.metadata.FormType;
import PriroVan.bpm.render.metadata.MetadataService;
import PriroVan.bpm.render.metadata.RenderException;
import PriroVan.bpm.render.model.AbstractModel;
import PriroVan.bpm.render.model.EContextType;
import PriroVan.bpm.render.model.InvalidCaseStateException;
import PriroVan.bpm.render.model.ModelFacade;
import PriroVan.bpm.render.model.ModelFactory;
import PriroVan.bpm.render.model.ProcessRequestContext;
import PriroVan.bpm.render.model.QueriesModelFacade;
import PriroVan.bpm.render.model.QueriesRequestContext;
import PriroVan.bpm.render.model.RequestInfo;
import PriroVan.bpm.render.model.ResponseInfo;
import PriroVan.bpm.render.model.controls.ButtonType;
import PriroVan.bpm.render.view.Actions;
import PriroVan.bpm.render.view.ContextFactory;
import PriroVan.bpm.render.view.RenderEngine;
import PriroVan.bpm.render.view.RenderType;
import PriroVan.bpm.render.view.ViewServiceLocator;
import PriroVan.bpm.render.view.XMLRenderContext;
import PriroVan.bpm.resources.LocaleCache;
import PriroVan.bpm.wfe.WFEFacade;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Locale;

import javax.ejb.EJB;
import javax.ejb.EJBException;
import javax.jws.WebMethod;
import javax.jws.WebService;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.xerces.jaxp.DocumentBuilderFactoryImpl;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

@WebService
@EJB(
		name = "ejb/DeploymentFacade",
		beanInterface = PriroVan.bpm.entitymanager.deploy.DeploymentFacade.class)
public class RenderSOAImpl implements RenderSOA {
	private static Logger log = LoggerFactory.getLogger(RenderSOAImpl.class);
	
	public RenderSOAImpl() {
	}

	/**
	 * Returns the xml representation of the LoadTask for the requested case.
	 * 
	 * param caseInfo: is defined in the next api param structure
	 * <PriroVanWSParam> 
	 * 		<domain></domain> 
	 * 		<userName></userName>
	 * 		<pswd></pswd> 
	 * 		<Case> 
	 * 			<idCase>2</idCase>
	 * 			<idWorkItem>5</idWorkItem> 
	 * 		</Case> 
	 * </PriroVanWSParam>
	 */
	@Override
	@WebMethod()
	public String getActivityForm(String caseInfo) {
		log.logParameters("getActivityForm", caseInfo);
		try {
			CCacheManager.RegisterOperationCache();

			//Carga el Xml y obtiene el usuario
			Document xmlRequestInfo = loadXML(caseInfo);
			CCredential credential = getUser(xmlRequestInfo);
			
			CCacheManager.get_OperationCache().Add("CUS", "CUS", credential.get_UserId());

			//Obtiene el requestInfo
			RequestInfo requestInfo = getRequestInfo(xmlRequestInfo, FormType.Form);
			
			//Valida que todo sea correcto.
			//Valida el caso y el workItem pertenecen al usuario
			validateRequestInfo(requestInfo, credential, FormType.Form);

			//Procesa la solicitud y obtiene el xml de reponse
			String result = processRequestInfo(requestInfo);
			log.logReturnValue("getActivityForm", result);
			return result;
		} catch (Exception ex) {
			ex.printStackTrace();
			return buildErrorResponse(ex);
		} finally {
			CCacheManager.UnregisterOperationCache();
		}
	}

	/**
	 * Returns the xml representation summary from the requested case.
	 * 
	 * param requestInfoData: is defined in the next api param structure
	 * <PriroVanWSParam> 
	 * 		<domain></domain> 
	 * 		<userName></userName>
	 * 		<pswd></pswd> 
	 * 		<Case> 
	 * 			<idCase>2</idCase>
	 * 		</Case> 
	 * </PriroVanWSParam>
	 */
	@Override
	@WebMethod()
	public String GetSummaryForm(String requestInfoData) {
		log.logParameters("GetSummaryForm", requestInfoData);
		try {
			CCacheManager.RegisterOperationCache();

			//Carga el Xml y obtiene el usuario
			Document xmlRequestInfo = loadXML(requestInfoData);
			CCredential credential = getUser(xmlRequestInfo);
			
			CCacheManager.get_OperationCache().Add("CUS", "CUS", credential.get_UserId());

			//Obtiene el requestInfo
			RequestInfo requestInfo = getRequestInfo(xmlRequestInfo, FormType.SummaryForm);
			
			//Valida que todo sea correcto.
			//Valida que el caso pertenezca al usuario
			validateRequestInfo(requestInfo, credential, FormType.SummaryForm);

			//Procesa la solicitud y obtiene el xml de reponse
			String result = processRequestInfo(requestInfo);
			log.logReturnValue("GetSummaryForm", result);
			return result;
		} catch (Exception ex) {
			ex.printStackTrace();
			return buildErrorResponse(ex);
		} finally {
			CCacheManager.UnregisterOperationCache();
		}
	}

	/**
	 * Returns the xml representation of the requested form.
	 * 
	 * param requestInfoData: is defined in the next api param structure
	 * <PriroVanWSParam> 
	 * 		<domain></domain> 
	 * 		<userName></userName>
	 * 		<pswd></pswd> 
	 * 		<Case> 
	 * 			<idCase>2</idCase>
	 * 			<idWorkItem>5</idWorkItem> 
	 * 		</Case> 
	 * 		<Form> 
	 * 			<IdForm>117</IdForm>
	 * 		</Form> 
	 * </PriroVanWSParam>
	 */
	@Override
	@WebMethod()
	public String GetFormById(String requestInfoData) {
		log.logParameters("GetFormById", requestInfoData);
		try {
			CCacheManager.RegisterOperationCache();

			//Carga el Xml y obtiene el usuario
			Document xmlRequestInfo = loadXML(requestInfoData);
			CCredential credential = getUser(xmlRequestInfo);
			
			CCacheManager.get_OperationCache().Add("CUS", "CUS", credential.get_UserId());

			//Obtiene el requestInfo
			RequestInfo requestInfo = getRequestInfo(xmlRequestInfo, FormType.IncludeForm);
			
			//Valida que todo sea correcto.
			//Valida el caso y el workItem pertenecen al usuario
			validateRequestInfo(requestInfo, credential, FormType.IncludeForm);

			//Procesa la solicitud y obtiene el xml de reponse
			String result = processRequestInfo(requestInfo);
			log.logReturnValue("GetFormById", result);
			return result;
		} catch (Exception ex) {
			ex.printStackTrace();
			return buildErrorResponse(ex);
		} finally {
			CCacheManager.UnregisterOperationCache();
		}
	}

	/**
	 * Returns the xml representation of the loadQueryForm button action.
	 * 
	 * param requestInfoData: is defined in the next api param structure
	 * <PriroVanWSParam> 
	 * 		<domain></domain> 
	 * 		<userName></userName>
	 * 		<pswd></pswd> 
	 * 		<QueryForm>
	 *			<IdQueryForm>17</IdQueryForm>
	 * 		</QueryForm> 
	 * </PriroVanWSParam>
	 */
	@Override
	@WebMethod()
	public String GetQueryForms(String requestInfoData) {
		log.logParameters("GetQueryForms", requestInfoData);
		try {
			CCacheManager.RegisterOperationCache();

			//Carga el Xml y obtiene el usuario
			Document xmlRequestInfo = loadXML(requestInfoData);
			CCredential credential = getUser(xmlRequestInfo);
			
			CCacheManager.get_OperationCache().Add("CUS", "CUS", credential.get_UserId());

			//Obtiene el requestInfo
			RequestInfo requestInfo = getRequestInfo(xmlRequestInfo, FormType.QueryForm);
			
			//Valida que el queryForm exista
			validateRequestInfo(requestInfo, credential, FormType.QueryForm);

			//Procesa la solicitud y obtiene el xml de reponse
			String result = processQueryFormByIdRequestInfo(requestInfo);
			log.logReturnValue("GetQueryForms", result);
			return result;
		} catch (Exception ex) {
			ex.printStackTrace();
			return buildErrorResponse(ex);
		} finally {
			CCacheManager.UnregisterOperationCache();
		}
	}

	/**
	 * Load an xml by string xml
	 * 
	 * @param requestInfo
	 * @return
	 */
	private Document loadXML(String requestInfo) {
		log.logParameters("loadXML", requestInfo);
		Document xmlRequestInfo = null;
		
		try {
			DocumentBuilderFactory dbFactory = DocumentBuilderFactoryImpl.newInstance();
			dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			DocumentBuilder docBuilder = dbFactory.newDocumentBuilder();
			StringReader reader = new StringReader(requestInfo);
			InputSource inputSource = new InputSource(reader);
			xmlRequestInfo = docBuilder.parse(inputSource);
			reader.close();
			return xmlRequestInfo;
		} catch (Exception ex) {
			throw new IllegalArgumentException("Invalid xml Request", ex);
		}
	}
	
	/**
	 * Gets a PriroVan.Authentication.CCredential instance from xml doc
	 * 
	 * @param xmlRequestInfo
	 * @return
	 */
	private CCredential getUser(Document xmlRequestInfo ) {
		
		CCredential credential = null;
		String domain = null;
		String userName = null;

		domain = getXmlSingleValue(xmlRequestInfo, "PriroVanWSParam/domain", false);
		userName = getXmlSingleValue(xmlRequestInfo, "PriroVanWSParam/userName", true);
		
		AuthenticationManager authMan = new AuthenticationManager();
		try {
			new CBLAuthentication().authenticate(domain, userName, getXmlSingleValue(xmlRequestInfo, "PriroVanWSParam/pswd", false));
			authMan.loginDelegateUser(domain, userName);		
			credential = (CCredential) authMan.getCUser().get_Credential();
			return credential;
		}
		catch(EJBException e) {
			if (e.getCausedByException() instanceof RuntimeException) {
				RuntimeException ex = (RuntimeException) e.getCausedByException();
				throw ex;			
			} else {
				throw e;
			}
		}
	}

	/**
	 * Gets a RequestInfo instance from xml doc 
	 * 
	 * @param xmlRequestInfo
	 * @param eFormType
	 * @return
	 */
	private RequestInfo getRequestInfo(Document xmlRequestInfo, FormType eFormType) {
		log.logParameters("GetRequestInfo", new Object[] { xmlRequestInfo, eFormType });
		
		int idCase = 0;
		int idWorkItem = 0;
		int idForm = 0;
		
		RequestInfo requestInfo = new RequestInfo();
		
		ProcessRequestContext context = new ProcessRequestContext(new HashMap<String, String>());
		if (eFormType != FormType.QueryForm) {
			try {
				idCase = Integer.valueOf(getXmlSingleValue(xmlRequestInfo, "PriroVanWSParam/Case/idCase", true));
				context.setIdCase(idCase);
			} catch (Exception ex) {
				if (ex instanceof IllegalArgumentException) {
					throw (IllegalArgumentException) ex;
				} else {
					throw new IllegalArgumentException("Invalid Case Id");
				}
			}
			if (eFormType != FormType.SummaryForm) {
				try {
					idWorkItem = Integer.valueOf(getXmlSingleValue(xmlRequestInfo, "PriroVanWSParam/Case/idWorkItem", true));
					context.setIdWorkItem(idWorkItem);
				} catch (Exception ex) {
					if (ex instanceof IllegalArgumentException) {
						throw (IllegalArgumentException) ex;
					} else {
						throw new IllegalArgumentException("Invalid WorkItem Id");
					}
				}
				if (eFormType == FormType.IncludeForm) {
					try {
						idForm = Integer.valueOf(getXmlSingleValue(xmlRequestInfo, "PriroVanWSParam/Form/IdForm", true));
						requestInfo.setIdFormRequested(idForm);
					} catch (Exception ex) {
						if (ex instanceof IllegalArgumentException) {
							throw (IllegalArgumentException) ex;
						} else {
							throw new IllegalArgumentException("Invalid Form Id");
						}
					}
				}
			} else {
				requestInfo.setSummary(true);
			}
			requestInfo.setButtonType(ButtonType.LOADTASK);
			requestInfo.setRequestContext(context);
		} else {
			QueriesRequestContext queryContext = new QueriesRequestContext(new HashMap<String, String>());
			try {
				idForm = Integer.valueOf(getXmlSingleValue(xmlRequestInfo, "PriroVanWSParam/QueryForm/IdQueryForm", true));
				queryContext.setIdQueryForm(idForm);
			} catch (Exception ex) {
				if (ex instanceof IllegalArgumentException) {
					throw (IllegalArgumentException) ex;
				} else {
					throw new IllegalArgumentException("Invalid QueryForm Id");
				}
			}
			requestInfo.setButtonType(ButtonType.LOADQUERYFORM);
			requestInfo.setRequestContext(queryContext);
		}

		// Obtiene el lenguaje dado en la solicitud, sino hay se toma el del usuario
		String requiredLanguage = getXmlSingleValue(xmlRequestInfo, "PriroVanWSParam/language", false);
		if (requiredLanguage == null || requiredLanguage.isEmpty()) {
			AuthenticationManager authManager = new AuthenticationManager();
			Object objLanguage = authManager.getUserProperty("language");
	
			if (!CUtil.isNull(objLanguage)) {
				int idLanguage = Integer.parseInt(objLanguage.toString());		
				requiredLanguage = LocalizationManagerHelper.getUserCulture(idLanguage); 
			}
		}
		
		// Setea el locale de la aplicacion y de la ejecucion
		LocalizationManagerHelper.setApplicationLocales(requiredLanguage, null);
			
		// Pide y almacena el locale respectivo para internacionalizar
		Locale i18nLocale = LocaleCache.getUserI18NLocale();		
		requestInfo.setI18nLocale(i18nLocale);
		
		log.logReturnValue("GetRequestInfo", requestInfo);
		return requestInfo;
	}

	/**
	 * Validate the request info exists's in database
	 * 
	 * @param requestInfo
	 * @param credential
	 * @param eFormType
	 */
	private void validateRequestInfo(RequestInfo requestInfo, CCredential credential, FormType eFormType) {
		
		// Si es QueryForm, entonces no se valida por caso>workItem
		if (eFormType != FormType.QueryForm) {
			
			ProcessRequestContext context = (ProcessRequestContext)requestInfo.getRequestContext();			
			int idCase = context.getIdCase();
			int idWorkitem = context.getIdWorkItem();
			try {
    			WFEServiceLocator servLocator = WFEServiceLocator.getInstance();
    			WFEFacade wfe = servLocator.getWFEFacade();		
    			wfe.validateRequestInfo(idCase, idWorkitem, credential, eFormType);
    		}catch(EJBException e) {
    			if(e.getCausedByException() instanceof IllegalArgumentException) {
    				IllegalArgumentException ex = (IllegalArgumentException) e.getCausedByException();
    				throw ex;			
    			}
    			else {
    				throw e;
    			}
    		}
			
			if ( eFormType == FormType.IncludeForm ){
			
	            // Valida si el formulario existe
	            MetadataService facade = ViewServiceLocator.getInstance().getMetadataService();	            
	            boolean bIsValid = facade.existsForm(requestInfo.getIdFormRequested());
	            
	            if (!bIsValid) {
	                throw new IllegalArgumentException("Invalid form. The Form does not exist.");
	            }
	            
			}
			
		} else {
	        // Valida que exista el queryForm
            MetadataService facade = ViewServiceLocator.getInstance().getMetadataService();
            
            boolean bIsValid = facade.existsQueryForm(((QueriesRequestContext)requestInfo.getRequestContext()).getIdQueryForm());
            
            if (!bIsValid) {
                throw new IllegalArgumentException("Invalid QueryForm. The QueryForm does not exist.");
            }
		}
		
	}
	
	/**
	 * Return the xml of a response info process 
	 * 
	 * @param requestInfo
	 * @return
	 * @throws RenderException
	 * @throws InvalidCaseStateException
	 */
	private String processRequestInfo(RequestInfo requestInfo)
			throws RenderException, InvalidCaseStateException {
		log.logParameters("ProcessRequestInfo", requestInfo);

		ViewServiceLocator servLocator = ViewServiceLocator.getInstance();
		ModelFacade facade = servLocator.getModelFacade();
		ResponseInfo response = null;
	
		try {
			response = facade.processRequest(requestInfo);			
		}  catch (RenderException e) {
		    throw new IllegalArgumentException(e.getMessage());
        }

		AbstractModel model = ModelFactory.getModel(EContextType.PROCESS, Actions.LOADTASK, requestInfo, false);
		ContextFactory factory = new ContextFactory();
		XMLRenderContext context = (XMLRenderContext)factory.getXMLContext(requestInfo, response);
		context.setModel(model);
		RenderEngine engine = new RenderEngine(RenderType.XML);
		engine.render(context);
		String ret = (String)context.getBuffer();
		
		log.logReturnValue("ProcessRequestInfo", ret);
		return ret;
	}
	
	/**
	 * Return the render xml of query form response info
	 * 
	 * @param requestInfo
	 * @return
	 * @throws RenderException
	 * @throws InvalidCaseStateException
	 */
	private String processQueryFormByIdRequestInfo(RequestInfo requestInfo) throws RenderException, InvalidCaseStateException
	{
	    ViewServiceLocator servLocator = ViewServiceLocator.getInstance();
        QueriesModelFacade facade = servLocator.getQueriesModelFacade();
        ResponseInfo response = facade.processRequest(requestInfo);

        AbstractModel model = ModelFactory.getModel(EContextType.QUERIES, Actions.LOADQUERYFORM, requestInfo, false);
        ContextFactory factory = new ContextFactory();
        XMLRenderContext context = (XMLRenderContext)factory.getXMLContext(requestInfo, response);
        context.setModel(model);
                
        RenderEngine engine = new RenderEngine(RenderType.XML);
        engine.render(context);
        return (String)context.getBuffer();
	}
	
	/**
	 * Get the text of the first element named like the last step
	 * of the given xpath from a xml parsed instance
	 * 
	 * @param xmlDocument
	 * @param xpath
	 * @param required
	 * @return
	 */
	private String getXmlSingleValue(Document xmlDocument, String xpath, boolean required) {		
		Node xmlNode = null;
		try {
			NodeList list = xmlDocument.getElementsByTagName(xpath.substring(xpath.lastIndexOf("/") + 1));
			xmlNode = list.item(0);			
		} catch (Exception ex) { 
			throw new IllegalArgumentException(new StringBuilder("Invalid xml xpath:").append(xpath).toString(), ex);
		}
		if (required && xmlNode == null) {
			throw new IllegalArgumentException(new StringBuilder("Xpath required:").append(xpath).toString());
		}		
		if (xmlNode != null) {
			return xmlNode.getTextContent();
		} else {
			return "";
		}
	}
	
	/**
	 * Build the xml error request
	 * 
	 * @param ex
	 * @return
	 */
	private String buildErrorResponse(Exception ex) {
		StringBuilder sb = new StringBuilder();
		sb.append("<processError>");
		sb.append("<errorMessage>");
		sb.append(ex.getMessage());
		sb.append("</errorMessage>");
		sb.append("<innerException>");
		if ( ex.getCause() != null ){
			sb.append(ex.getCause().getMessage());			
		}		
		sb.append("</innerException>");
		sb.append("</processError>");
		return sb.toString();
	}
}
