package PriroVan.bpm.render.contentmanager;

import PriroVan.bpm.contentmanagement.definitions.ECMMetadataValue;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A content manager request: the action, the upload control and case it concerns, and the file and
 * metadata sent.
 */
public class RequestInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private ContentManagerAction action;
	private String attribFullXpath;
	private String fileName;
	private Locale i18nLocale;
	private Integer idAttrib;
	private Integer idRender;
	private Integer idScope;
	private String metadataXPathContext;
	private byte[] fileContent;
	private List<ECMMetadataValue> documentMetadata = new ArrayList<ECMMetadataValue>();
	private Integer idWorkItem;
	private Integer idFileUpload;
	private String renderName;

	public ContentManagerAction getAction() {
		return action;
	}

	public void setAction(ContentManagerAction action) {
		this.action = action;
	}

	public String getAttribFullXpath() {
		return attribFullXpath;
	}

	public void setAttribFullXpath(String attribFullXpath) {
		this.attribFullXpath = attribFullXpath;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public Locale getI18nLocale() {
		return i18nLocale;
	}

	public void setI18nLocale(Locale i18nLocale) {
		this.i18nLocale = i18nLocale;
	}

	public Integer getIdAttrib() {
		return idAttrib;
	}

	public void setIdAttrib(Integer idAttrib) {
		this.idAttrib = idAttrib;
	}

	public Integer getIdRender() {
		return idRender;
	}

	public void setIdRender(Integer idRender) {
		this.idRender = idRender;
	}

	public Integer getIdScope() {
		return idScope;
	}

	public void setIdScope(Integer idScope) {
		this.idScope = idScope;
	}

	public String getMetadataXPathContext() {
		return metadataXPathContext;
	}

	public void setMetadataXPathContext(String metadataXPathContext) {
		this.metadataXPathContext = metadataXPathContext;
	}

	public byte[] getFileContent() {
		return fileContent;
	}

	public void setFileContent(byte[] fileContent) {
		this.fileContent = fileContent;
	}

	public List<ECMMetadataValue> getDocumentMetadata() {
		return documentMetadata;
	}

	public void setDocumentMetadata(List<ECMMetadataValue> documentMetadata) {
		this.documentMetadata = documentMetadata;
	}

	public Integer getIdWorkItem() {
		return idWorkItem;
	}

	public void setIdWorkItem(Integer idWorkItem) {
		this.idWorkItem = idWorkItem;
	}

	public Integer getIdFileUpload() {
		return idFileUpload;
	}

	public void setIdFileUpload(Integer idFileUpload) {
		this.idFileUpload = idFileUpload;
	}

	public String getRenderName() {
		return renderName;
	}

	public void setRenderName(String renderName) {
		this.renderName = renderName;
	}
}
