package PriroVan.bpm.render.model.controls;

/**
 * An upload whose files go to a content manager repository, with metadata.
 */
public class ECMUpload extends Upload {

	private int idAttrib;
	private String metadataBaseXPath;
	private String repositoryDisplayName;

	public int getIdAttrib() {
		return idAttrib;
	}

	public void setIdAttrib(int idAttrib) {
		this.idAttrib = idAttrib;
	}

	public String getMetadataBaseXPath() {
		return metadataBaseXPath;
	}

	public void setMetadataBaseXPath(String metadataBaseXPath) {
		this.metadataBaseXPath = metadataBaseXPath;
	}

	public String getRepositoryDisplayName() {
		return repositoryDisplayName;
	}

	public void setRepositoryDisplayName(String repositoryDisplayName) {
		this.repositoryDisplayName = repositoryDisplayName;
	}
}
