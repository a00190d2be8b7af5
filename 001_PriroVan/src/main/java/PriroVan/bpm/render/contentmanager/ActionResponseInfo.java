package PriroVan.bpm.render.contentmanager;

/**
 * Result of a content manager action on a file: the file and what the user may do with it now.
 */
public class ActionResponseInfo extends ResponseInfo {

	private static final long serialVersionUID = 1L;

	/**
	 * Status of a file in the content manager.
	 */
	public enum EcmStatus {
		CHECKEDIN(0), CHECKEDOUT(1), DELETED(2);

		private final int value;

		private EcmStatus(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}

		/** The status of a value, CHECKEDIN when unknown. */
		public static EcmStatus parse(int value) {
			for (EcmStatus status : values()) {
				if (status.value == value) {
					return status;
				}
			}
			return CHECKEDIN;
		}
	}

	private Integer idUploadFile;
	private String fileName;
	private boolean visible;
	private boolean allowUpdateMetadata;
	private boolean allowView;
	private boolean allowDelete;
	private boolean allowEdit;
	private boolean allowUpdateContent;
	private boolean allowCheckout;
	private boolean allowCancelCheckout;
	private String openWindowURL;
	private EcmStatus ecmStatus = EcmStatus.CHECKEDIN;

	public Integer getIdUploadFile() {
		return idUploadFile;
	}

	public void setIdUploadFile(Integer idUploadFile) {
		this.idUploadFile = idUploadFile;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean getAllowUpdateMetadata() {
		return allowUpdateMetadata;
	}

	public void setAllowUpdateMetadata(boolean allowUpdateMetadata) {
		this.allowUpdateMetadata = allowUpdateMetadata;
	}

	public boolean getAllowView() {
		return allowView;
	}

	public void setAllowView(boolean allowView) {
		this.allowView = allowView;
	}

	public boolean getAllowDelete() {
		return allowDelete;
	}

	public void setAllowDelete(boolean allowDelete) {
		this.allowDelete = allowDelete;
	}

	public boolean getAllowEdit() {
		return allowEdit;
	}

	public void setAllowEdit(boolean allowEdit) {
		this.allowEdit = allowEdit;
	}

	public boolean getAllowUpdateContent() {
		return allowUpdateContent;
	}

	public void setAllowUpdateContent(boolean allowUpdateContent) {
		this.allowUpdateContent = allowUpdateContent;
	}

	public boolean getAllowCheckout() {
		return allowCheckout;
	}

	public void setAllowCheckout(boolean allowCheckout) {
		this.allowCheckout = allowCheckout;
	}

	public boolean getAllowCancelCheckout() {
		return allowCancelCheckout;
	}

	public void setAllowCancelCheckout(boolean allowCancelCheckout) {
		this.allowCancelCheckout = allowCancelCheckout;
	}

	public String getOpenWindowURL() {
		return openWindowURL;
	}

	public void setOpenWindowURL(String openWindowURL) {
		this.openWindowURL = openWindowURL;
	}

	public EcmStatus getEcmStatus() {
		return ecmStatus;
	}

	public void setEcmStatus(EcmStatus ecmStatus) {
		this.ecmStatus = ecmStatus;
	}
}
