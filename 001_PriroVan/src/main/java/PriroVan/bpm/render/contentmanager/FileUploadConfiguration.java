/*
 * Mutable holder for one uploaded file's identifiers, XPaths, permission flags and ECM status.
 * RenderUtil.getFileUploadConfiguration fills every field, and RenderUtil.getJSONResponse reads
 * them back into the JSON string sent to the client.
 */
package PriroVan.bpm.render.contentmanager;

/**
* Generic class to provide information required for ecm processing
*/
public class FileUploadConfiguration {

	private Integer idFileUpload;
	private Integer idAttrib;
	private Integer idScope;
	/**
	 * Full path built as the page XPath, then the upload's grid XPath context, then the upload's
	 * own XPath.
	 */
	private String xpath;
	private Integer idRender;
	/**
	 * Metadata base path of the upload; the JSON writer emits an empty string when this is null.
	 */
	private String xpathContext;
	private String fileName;
	private Integer idWorkItem;
	/**
	 * Permission flags copied field by field into the JSON; must be non-null before serialization,
	 * which dereferences it.
	 */
	private ActionResponseInfo visibilityOptions; //Filestatus ECM response        		
	/**
	 * Must be non-null when serialized, since its toString() is written as the currentAction
	 * value.
	 */
	private ContentManagerAction currentAction;
	private String renderName;
	/**
	 * Primitive, so it reads 0 until set; RenderUtil stores the numeric value of the visibility
	 * options' ECM status here.
	 */
	private int ecmStatus;

	
	public Integer getIdFileUpload() {
		return idFileUpload;
	}
	public void setIdFileUpload(Integer idFileUpload) {
		this.idFileUpload = idFileUpload;
	}
	public Integer getIdAttrib() {
		return idAttrib;
	}
	public void setIdAttrib(Integer idAttrib) {
		this.idAttrib = idAttrib;
	}
	public Integer getIdScope() {
		return idScope;
	}
	public void setIdScope(Integer idScope) {
		this.idScope = idScope;
	}
	public String getXpath() {
		return xpath;
	}
	public void setXpath(String xpath) {
		this.xpath = xpath;
	}
	public Integer getIdRender() {
		return idRender;
	}
	public void setIdRender(Integer idRender) {
		this.idRender = idRender;
	}
	public String getXpathContext() {
		return xpathContext;
	}
	public void setXpathContext(String xpathContext) {
		this.xpathContext = xpathContext;
	}
	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public Integer getIdWorkItem() {
		return idWorkItem;
	}
	public void setIdWorkItem(Integer idWorkItem) {
		this.idWorkItem = idWorkItem;
	}
	public ActionResponseInfo getVisibilityOptions() {
		return visibilityOptions;
	}
	public void setVisibilityOptions(ActionResponseInfo visibilityOptions) {
		this.visibilityOptions = visibilityOptions;
	}
	public ContentManagerAction getCurrentAction() {
		return currentAction;
	}
	public void setCurrentAction(ContentManagerAction currentAction) {
		this.currentAction = currentAction;
	}
	public String getRenderName() {
		return renderName;
	}
	public void setRenderName(String renderName) {
		this.renderName = renderName;
	}
	/**
	 * @return the ecmStatus
	 */
	public int getEcmStatus() {
		return ecmStatus;
	}
	/**
	 * @param ecmStatus the ecmStatus to set
	 */
	public void setEcmStatus(int ecmStatus) {
		this.ecmStatus = ecmStatus;
	}


}
