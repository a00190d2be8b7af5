/*
 * Holds the parameters of one content management request, forwards them to the content management
 * facade and then tells the client which action comes next. Callers fill the fields through the
 * setters and then call processRequest. processRequest copies the fields into a RequestInfo,
 * stores the facade's answer in responseInfo and hands the same RequestInfo to postProcessRequest.
 * postProcessRequest writes the next action into that stored response and, for metadata responses,
 * the allowed file extensions. RendererFactory later reads the stored response and the request
 * fields to pick how the answer is drawn.
 */
package PriroVan.bpm.render.contentmanager.model;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.contentmanagement.definitions.ECMMetadataValue;
import PriroVan.bpm.contentmanagement.exeptions.ContentManagerException;
import PriroVan.bpm.render.contentmanager.ContentManagementModelFacade;
import PriroVan.bpm.render.contentmanager.ContentManagerAction;
import PriroVan.bpm.render.contentmanager.MetadataResponseInfo;
import PriroVan.bpm.render.contentmanager.RequestInfo;
import PriroVan.bpm.render.contentmanager.ResponseInfo;
import PriroVan.bpm.render.view.ViewServiceLocator;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Model class for content management requests.
 */
public class ContentManagerModel {

	private final static Logger log = LoggerFactory.getLogger(ContentManagerModel.class);

	/**
	 * Drives both the request sent to the facade and the next-action choice in postProcessRequest.
	 * It must be set before processRequest, because a switch on a null enum throws
	 * NullPointerException.
	 */
	private ContentManagerAction action;

	private String fileName;
	private String attribFullXpath;
	private String controlName;

	/**
	 * The ids are boxed so that null can mean "not supplied". getRequestInfo skips the RequestInfo
	 * setter for a null idAttrib, idScope, idRender or idWorkItem, leaving whatever RequestInfo
	 * holds by default.
	 */
	private Integer idAttrib;
	private Integer idScope;
	private Integer idRender;
	private Integer entitySurrogateKey;
	private Integer idWorkItem;

	private byte[] fileContent;
	/**
	 * Starts as an empty list, so a request built without calling the setter carries an empty list
	 * rather than null.
	 */
	private List<ECMMetadataValue> documentMetadata = new ArrayList<ECMMetadataValue>();

	private String metadataXPathContext;
	private String mimeType;

	/**
	 * Locale.ROOT is used when no locale is set.
	 */
	private Locale i18nLocale = Locale.ROOT;

	private Integer idFileUpload;
	/**
	 * Null until processRequest has stored the facade's answer; getters called before that return
	 * null.
	 */
	private ResponseInfo responseInfo;
	/**
	 * Read only by postProcessRequest, and only when the response is a MetadataResponseInfo.
	 */
	private String validExtensions;

	/**
	 * Builds a new RequestInfo on each call from the current field values, so fields changed after
	 * one processRequest affect the next one.
	 */
	private RequestInfo getRequestInfo() {
		log.logParameters("getRequestInfo");
		RequestInfo requestInfo = new RequestInfo();

		requestInfo.setAction(this.getAction());
		requestInfo.setAttribFullXpath(this.attribFullXpath);
		requestInfo.setFileName(this.fileName);
		requestInfo.setI18nLocale(this.i18nLocale);

		if (this.idAttrib != null)
			requestInfo.setIdAttrib(this.idAttrib);

		if (this.idRender != null)
			requestInfo.setIdRender(this.idRender);

		if (this.idScope != null)
			requestInfo.setIdScope(this.idScope);

		requestInfo.setMetadataXPathContext(this.metadataXPathContext);
		requestInfo.setFileContent(this.fileContent);
		requestInfo.setDocumentMetadata(this.documentMetadata);

		if (this.idWorkItem != null)
			requestInfo.setIdWorkItem(this.idWorkItem);

		// Unlike the ids above, idFileUpload and the control name are passed even when null.
		requestInfo.setIdFileUpload(this.idFileUpload);
		requestInfo.setRenderName(this.controlName);

		log.logReturnValue("getRequestInfo", requestInfo);
		return requestInfo;
	}

	/**
	 * Process current request.
	 * 
	 * @return Response info from processing.
	 * @throws ContentManagerException
	 */
    public ResponseInfo processRequest() throws ContentManagerException {
		log.logParameters("processRequest");

		ContentManagementModelFacade contentManagementModelFacade =
				ViewServiceLocator.getInstance().getContentManagementModelFacade();

		// The request is built once and reused by postProcessRequest, so both steps see the same
		// action.
		RequestInfo requestInfo = this.getRequestInfo();
		// The LicenseValidatorWeb aspect checks the license before the facade call.
		this.setResponseInfo(contentManagementModelFacade.processRequest(requestInfo));
		// Must run after setResponseInfo, because it writes into the response just returned by the
		// facade.
		this.postProcessRequest(requestInfo);

		log.logReturnValue("processRequest", this.getResponseInfo());
		return this.getResponseInfo();
	}

	/**
	 * Do post-action processing, setting the next action for the response.
	 * 
	 * @param requestInfo
	 * @throws ContentManagerException
	 */
	private void postProcessRequest(RequestInfo requestInfo) throws ContentManagerException {
		log.logParameters("postProcessRequest");

		// Set the next action for the response.
		switch (this.getAction()) {
		case SHOWUPLOADFORM:
			this.getResponseInfo().setNextAction(ContentManagerAction.UPLOADFILE);
			break;

		case UPLOADFILE:
		case SAVEMETADATA:
		case UPLOADCONTENT:
		case RETURN:
			this.getResponseInfo().setNextAction(ContentManagerAction.RETURN);
			break;

		case SHOWEDITMETADATAFORM:
			this.getResponseInfo().setNextAction(ContentManagerAction.SAVEMETADATA);
			break;

		case SHOWEDITCONTENTFORM:
			this.getResponseInfo().setNextAction(ContentManagerAction.UPLOADCONTENT);
			break;
		default:
			// requestInfo's action was copied from this.getAction(), so any other action is echoed
			// back unchanged.
			this.getResponseInfo().setNextAction(requestInfo.getAction());
			break;
		}

		// Set extra information needed by the renderer
		if (this.getResponseInfo() instanceof MetadataResponseInfo)
			((MetadataResponseInfo) this.getResponseInfo()).setValidExtensions(this.validExtensions);

	}

	// Properties getters and setters

	public Integer getIdAttrib() {
		return this.idAttrib;
	}

	public void setIdAttrib(Integer idAttrib) {
		this.idAttrib = idAttrib;
	}

	public Integer getIdScope() {
		return this.idScope;
	}

	public void setIdScope(Integer idScope) {
		this.idScope = idScope;
	}

	public Integer getIdRender() {
		return this.idRender;
	}

	public void setIdRender(Integer idRender) {
		this.idRender = idRender;
	}

	public List<ECMMetadataValue> getDocumentMetadata() {
		return this.documentMetadata;
	}

	public void setDocumentMetadata(List<ECMMetadataValue> documentMetadata) {
		this.documentMetadata = documentMetadata;
	}

	public ContentManagerAction getAction() {
		return this.action;
	}

	public void setAction(ContentManagerAction action) {
		this.action = action;
	}

	public String getFileName() {
		return this.fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public byte[] getFileContent() {
		return this.fileContent;
	}

	public void setFileContent(byte[] fileContent) {
		this.fileContent = fileContent;
	}

	public String getMetadataXpathContext() {
		return this.metadataXPathContext;
	}

	public void setMetadataXpathContext(String metadataXPathContext) {
		this.metadataXPathContext = metadataXPathContext;
	}

	public Integer getEntitySurrogateKey() {
		return this.entitySurrogateKey;
	}

	public void setEntitySurrogateKey(Integer entitySurrogateKey) {
		this.entitySurrogateKey = entitySurrogateKey;
	}

	public String getMimeType() {
		return this.mimeType;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	public Integer getIdWorkItem() {
		return this.idWorkItem;
	}

	public void setIdWorkItem(Integer idWorkItem) {
		this.idWorkItem = idWorkItem;
	}

	public Locale getI18nLocale() {
		return this.i18nLocale;
	}

	public void setI18nLocale(Locale i18nLocale) {
		this.i18nLocale = i18nLocale;
	}

	public Integer getIdFileUpload() {
		return this.idFileUpload;
	}

	public void setIdFileUpload(Integer idFileUpload) {
		this.idFileUpload = idFileUpload;
	}

	public String getAttribFullXpath() {
		return this.attribFullXpath;
	}

	public void setAttribFullXpath(String attribFullXpath) {
		this.attribFullXpath = attribFullXpath;
	}

	public String getControlName() {
		return this.controlName;
	}

	public void setControlName(String controlName) {
		this.controlName = controlName;
	}

	public ResponseInfo getResponseInfo() {
		return this.responseInfo;
	}

	public void setResponseInfo(ResponseInfo responseInfo) {
		this.responseInfo = responseInfo;
	}

	public String getValidExtensions() {
		return this.validExtensions;
	}

	public void setValidExtensions(String validExtensions) {
		this.validExtensions = validExtensions;
	}
}
