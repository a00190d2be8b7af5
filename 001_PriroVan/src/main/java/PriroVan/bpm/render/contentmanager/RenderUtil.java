package PriroVan.bpm.render.contentmanager;

import PriroVan.EntityManager.Entities.ECMFileUploadRecord;
import PriroVan.PAL.Util.Format.FormatUtil;
import PriroVan.PAL.XPath.XPathUtil;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.contentmanager.model.ContentManagerModel;
import PriroVan.bpm.render.model.controls.ECMUpload;
import PriroVan.bpm.render.model.controls.Upload;
import PriroVan.bpm.render.view.html.ControlNotFoundException;
import PriroVan.bpm.render.view.html.HTMLECMUpload;
import PriroVan.bpm.render.view.html.HTMLUtil;
import PriroVan.bpm.render.view.html.PageCache;
import PriroVan.bpm.render.view.html.dialog.DialogPageCache;
import PriroVan.bpm.resources.LocaleCache;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Utility class for Render with common functions
 */
public class RenderUtil {

	private static final Logger log = LoggerFactory.getLogger(RenderUtil.class);

	/**
	 * This method returns the JSON object to refresh the information on the client side
	 * 
	 * @param upload The upload control
	 * @param record The file information
	 * @param fileStatusResponse filestatus ECM response
	 * @param idScope Scope of the work item
	 * @param idWorkItem Id Work Item opened
	 * @param renderName Id of the upload component in the page
	 * @return JSON representation of the object
	 */
	public static String getJSONResponse(ECMUpload upload, ECMFileUploadRecord record, ActionResponseInfo fileStatusResponse, Integer idScope, Integer idWorkItem, String renderName, String pageXPath) {
		log.logParameters("getJSONResponse",new Object[]{upload, record, fileStatusResponse, idScope, idWorkItem});
		// This overload always reports VIEWFILE as the current action.
		String response = getJSONResponse(ContentManagerAction.VIEWFILE, upload,record, fileStatusResponse, idScope, idWorkItem, renderName, pageXPath);		
		log.logReturnValue("getJSONResponse",response);
		return response;
	}


	public static String getJSONResponse(ContentManagerAction currentAction, ECMUpload upload, ECMFileUploadRecord record, ActionResponseInfo fileStatusResponse, Integer idScope, Integer idWorkItem, String renderName,  String pageXPath) {
		log.logParameters("getJSONResponse",new Object[]{currentAction, record, fileStatusResponse, idScope, idWorkItem, pageXPath});

		
		//filestatus ECM response        
		ActionResponseInfo processedResponse = new ActionResponseInfo();
		
		// Delete needs three switches at once: the control is editable, the control allows delete,
		// and the ECM response allows it. If any one is off, delete stays false.
		boolean delete = false;
		if (upload.getEditable() && upload.getAllowDelete()) {
			delete = fileStatusResponse.getAllowDelete();
		}

		// A read-only control ignores the ECM flags. It is always visible and viewable, and every
		// change action is off. Only the ECM status is passed through in both cases.
		processedResponse.setVisible(true);
		processedResponse.setAllowUpdateMetadata(false);
		processedResponse.setAllowView(true);
		processedResponse.setAllowDelete(false);
		processedResponse.setAllowEdit(false);
		processedResponse.setAllowUpdateContent(false);
		processedResponse.setAllowCheckout(false);
		processedResponse.setAllowCancelCheckout(false);
		processedResponse.setEcmStatus(fileStatusResponse.getEcmStatus());
		
		// An editable control takes the ECM flags as they are, except delete, which also needs the
		// control's own allowDelete.
		if (upload.getEditable()) {
			processedResponse.setVisible(fileStatusResponse.isVisible());
			processedResponse.setAllowUpdateMetadata(fileStatusResponse.getAllowUpdateMetadata());
			processedResponse.setAllowView(fileStatusResponse.getAllowView());
			processedResponse.setAllowDelete(delete);
			processedResponse.setAllowEdit(fileStatusResponse.getAllowEdit());
			processedResponse.setAllowUpdateContent(fileStatusResponse.getAllowUpdateContent());
			processedResponse.setAllowCheckout(fileStatusResponse.getAllowCheckout());
			processedResponse.setAllowCancelCheckout(fileStatusResponse.getAllowCancelCheckout());
		}		

		// The processed flags are passed on, not fileStatusResponse, so the client never sees
		// rights the control withholds.
		FileUploadConfiguration fileUploadConfiguration = getFileUploadConfiguration(currentAction, upload, record, processedResponse, idScope, idWorkItem, renderName, pageXPath);

		String JSON = getJSONResponse(fileUploadConfiguration);

		log.logReturnValue("getJSONResponse",JSON);
		return JSON;
	}
	
	/**
	 * This method returns the object to refresh the information on the client side
	 * 
	 * @param upload The upload control
	 * @param record The file information
	 * @param visibilityOptions Document attached visibility options
	 * @param idScope Scope of the work item
	 * @param idWorkItem Id Work Item opened
	 * @param controlName Id of the upload component in the page
	 * @return The configuration of the uploaded file
	 */
	public static FileUploadConfiguration getFileUploadConfiguration(ContentManagerAction currentAction, ECMUpload upload, ECMFileUploadRecord record, ActionResponseInfo visibilityOptions, Integer idScope, Integer idWorkItem, String controlName, String pageXPath) {
		log.logParameters("getFileUploadConfiguration",new Object[]{upload, record, idScope, idWorkItem});

		FileUploadConfiguration configuration = new FileUploadConfiguration();
        configuration.setCurrentAction(currentAction);

        // Page path, grid context and control path are joined in that order. This gives the same
        // result as getUploadFullXPath.
        String xpath = XPathUtil.concatXPath(pageXPath, upload.getGridXPathContext());
		xpath = XPathUtil.concatXPath(xpath, upload.getXpath());
        configuration.setXpath(xpath);
        
        // This uses the same page and grid prefix, but the metadata base path in place of the
        // control path.
        String xpathContext = getMetadataBaseXPath(pageXPath, upload);
        configuration.setXpathContext(xpathContext);        
     
        configuration.setVisibilityOptions(visibilityOptions);
        String filename = record.getFileName();
        configuration.setFileName(filename);
        configuration.setIdAttrib(record.getIdAttrib());
        configuration.setIdFileUpload(record.getId());
        configuration.setIdRender(upload.getId());
        
        configuration.setIdScope(idScope);
        configuration.setIdWorkItem(idWorkItem);
        configuration.setRenderName(controlName);
        // visibilityOptions and its ECM status must be non-null. The status is stored as its int
        // value.
        configuration.setEcmStatus(visibilityOptions.getEcmStatus().getValue());

		log.logReturnValue("getFileUploadConfiguration",configuration);
		return configuration;
	}	
	

	/**
	 * This method returns the JSON object to refresh the information on the client side
	 * 
	 * @param fileUploadConfiguration Parameters that have to be returned at client side
	 * @return JSON representation of the object
	 */
	public static String getJSONResponse(FileUploadConfiguration fileUploadConfiguration) {
		log.logParameters("getJSONResponse",fileUploadConfiguration);
		
		// The user's i18n locale is formatted once and sent with every response.
		String i18nLocale = FormatUtil.getInstance().getLocale(LocaleCache.getUserI18NLocale());
		JSONObject response = new JSONObject();
		String responseValue = null;
		try {
			response.put("idFileUpload", fileUploadConfiguration.getIdFileUpload());
			response.put("idAttrib", fileUploadConfiguration.getIdAttrib());
			response.put("idScope", fileUploadConfiguration.getIdScope());
			response.put("xpath", fileUploadConfiguration.getXpath());
			response.put("idRender", fileUploadConfiguration.getIdRender());
			// org.json drops keys whose value is null. xpathContext is the only field forced to an
			// empty string so that it is always present.
			response.put("xpathContext", fileUploadConfiguration.getXpathContext()!=null?fileUploadConfiguration.getXpathContext(): "");
			String filename = fileUploadConfiguration.getFileName();			
			response.put("fileName", filename);
			response.put("renderName", fileUploadConfiguration.getRenderName());
			response.put("idWorkItem", fileUploadConfiguration.getIdWorkItem());
			
			// getVisibilityOptions must be non-null before any of these reads.
			response.put("isVisible", fileUploadConfiguration.getVisibilityOptions().isVisible());
			response.put("allowUpdateMetadata", fileUploadConfiguration.getVisibilityOptions().getAllowUpdateMetadata());
			response.put("allowView", fileUploadConfiguration.getVisibilityOptions().getAllowView());
			response.put("allowDelete", fileUploadConfiguration.getVisibilityOptions().getAllowDelete());
			response.put("allowEdit", fileUploadConfiguration.getVisibilityOptions().getAllowEdit());
			response.put("allowUpdateContent", fileUploadConfiguration.getVisibilityOptions().getAllowUpdateContent());
			response.put("allowCheckOut", fileUploadConfiguration.getVisibilityOptions().getAllowCheckout());
			response.put("allowCancelCheckOut", fileUploadConfiguration.getVisibilityOptions().getAllowCancelCheckout());
			response.put("openWindowURL", fileUploadConfiguration.getVisibilityOptions().getOpenWindowURL());
			response.put("i18nLocale",i18nLocale);
			response.put("currentAction",fileUploadConfiguration.getCurrentAction().toString());
			
			//Return current ecm connection status on this file 
			response.put("ecmStatus",new Integer(fileUploadConfiguration.getEcmStatus()));
			
			responseValue = response.toString();
			log.logReturnValue("getJSONResponse",responseValue);
			return responseValue;			
			

		} catch (JSONException ex) {
			// The checked JSONException is rethrown unchecked, so callers need not declare it.
			throw new PriroVanRuntimeException(ex);
		}
	}
	


	/**
	 * This method returns the metadata base xpath of the upload a page element
	 * 
	 * @param pageXPath Xpath of the parent page
	 * @param upload Upload control
	 * @return The metadata base Xpath of the upload element
	 */
	public static String getMetadataBaseXPath(String pageXPath, ECMUpload upload) {
		// The parts are joined in the order page path, grid context, metadata base path. The
		// result is the base under which the file's metadata is addressed.
		log.logParameters("getMetadataBaseXPath", new Object[] {pageXPath,upload});
		
		String metadataXPath = pageXPath;
		metadataXPath = XPathUtil.concatXPath(metadataXPath, upload.getGridXPathContext());
		metadataXPath = XPathUtil.concatXPath(metadataXPath, upload.getMetadataBaseXPath());

		log.logReturnValue("getMetadataBaseXPath",metadataXPath);
		return metadataXPath;

	}
	
	/**
	 * This method returns the full xpath of the upload element
	 * 
	 * @param pageXPath Xpath of the parent page
	 * @param upload Upload control
	 * @return The full xpath of the upload
	 */
	public static String getUploadFullXPath(String pageXPath, Upload upload) {
		log.logParameters("getUploadFullXPath", new Object[] {pageXPath,upload});
		
		String xpath = pageXPath;
		xpath = XPathUtil.concatXPath(xpath, upload.getGridXPathContext());
		xpath = XPathUtil.concatXPath(xpath, upload.getXpath());
			
		log.logReturnValue("getUploadFullXPath",xpath);
		return xpath;	
	}
	
	/**
	 * This method populates the model with the upload control information of the case page
	 * 
	 * @param request Current http request
	 * @param model instance to populate the parameters
	 * @param controlName html control id
	 */
	public static void populateModelFromCaseCache(HttpServletRequest request, ContentManagerModel model, String controlName) {

		
		// Dialogs are skipped, so the xpath base and case info come from the case page under them.
		PageCache requestPageCache = getParentCasePageCache(request);
		
		try {
			//populates model ids from page cache
			String pageXPath = requestPageCache.getXPathBase();
			// These casts expect the named control to be an HTMLECMUpload wrapping an ECMUpload.
			// Any other control type throws ClassCastException.
			HTMLECMUpload control = (HTMLECMUpload) requestPageCache.getControlByName(controlName);
			model.setIdRender(control.getId());
			
			ECMUpload upload = (ECMUpload) control.getControl();
			
			model.setIdAttrib(upload.getIdAttrib());
			model.setValidExtensions(upload.getValidExtensions());
			
			//populate the attribute path
			String controlXPath = HTMLUtil.HTMLIDToXPath(controlName);
			String fullxpath = XPathUtil.concatXPath(pageXPath, controlXPath);
			model.setAttribFullXpath(fullxpath);
			
			//populate scope, workitem and the current Locale
			Integer idScope = null;
			// Without case info, scope and work item are both left null.
			if(requestPageCache.getCaseInfo() != null && requestPageCache.getCaseInfo().getIdScope()!= null)
			{
				idScope = requestPageCache.getCaseInfo().getIdScope();
			}
			model.setIdScope(idScope);
			Integer idWorkItem = requestPageCache.getCaseInfo() != null ? requestPageCache.getCaseInfo().getIdWorkItem() : null;
			model.setIdWorkItem(idWorkItem);
			Locale locale =  LocaleCache.getUserUILocale();
			model.setI18nLocale(locale);
			
		} catch (ControlNotFoundException ex) {
			// An unknown controlName surfaces as an unchecked RuntimeException.
			throw new RuntimeException(ex);
		}		
		
		
	}

	/**
	 * Return the first parent case cache, skipping dialogs
	 * 
	 * @param request Current http  request
	 * @return the first parent case cache
	 */
	public static PageCache getParentCasePageCache(HttpServletRequest request)	{
		log.logParameters("getParentPageCache");
		
		PageCache current = HTMLUtil.getCurrentPageCache(request);
		// The loop climbs parents while the page is a dialog. It returns null when there is no
		// current page or when every ancestor is a dialog.
		while(current != null && current instanceof DialogPageCache) {
			current = current.getParentPage();
		}
		log.logReturnValue("getParentPageCache",current);
		return current;
	}	
	
	
}
