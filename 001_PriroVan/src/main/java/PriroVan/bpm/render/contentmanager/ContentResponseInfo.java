package PriroVan.bpm.render.contentmanager;

/**
 * Result of a content manager request that returns a file: its name, mime type and content.
 */
public class ContentResponseInfo extends ResponseInfo {

	private static final long serialVersionUID = 1L;

	private String fileName;
	private String mimeType;
	private byte[] fileContent;

	public ContentResponseInfo(String fileName, String mimeType, byte[] fileContent) {
		this.fileName = fileName;
		this.mimeType = mimeType;
		this.fileContent = fileContent;
	}

	public String getFileName() {
		return fileName;
	}

	public String getMimeType() {
		return mimeType;
	}

	public byte[] getFileContent() {
		return fileContent;
	}
}
