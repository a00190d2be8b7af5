package PriroVan.bpm.render.model.controls;

/**
 * A grid of a one-to-many relation: records are added and edited in a form of their own.
 */
public class JoinGridSM extends JoinGrid {

	private String addLabel;
	private String editLabel;
	private String deleteLabel;
	private String entityDisplayName;
	private String groupByXPath;
	private boolean allowAdd;
	private boolean allowEdit;
	private boolean allowDelete;
	private boolean allowSummarize;
	private boolean openAsPopUp;
	private boolean readOnly;
	private int idAddForm;
	private int idEditForm;
	private int idAddValidationRule;
	private int idEditValidationRule;
	private int idRightEntity;
	private int popupHeight;
	private int popupWidth;

	public String getAddLabel() {
		return addLabel;
	}

	public void setAddLabel(String addLabel) {
		this.addLabel = addLabel;
	}

	public String getEditLabel() {
		return editLabel;
	}

	public void setEditLabel(String editLabel) {
		this.editLabel = editLabel;
	}

	public String getDeleteLabel() {
		return deleteLabel;
	}

	public void setDeleteLabel(String deleteLabel) {
		this.deleteLabel = deleteLabel;
	}

	public String getEntityDisplayName() {
		return entityDisplayName;
	}

	public void setEntityDisplayName(String entityDisplayName) {
		this.entityDisplayName = entityDisplayName;
	}

	public String getGroupByXPath() {
		return groupByXPath;
	}

	public void setGroupByXPath(String groupByXPath) {
		this.groupByXPath = groupByXPath;
	}

	public boolean getAllowAdd() {
		return allowAdd;
	}

	public void setAllowAdd(boolean allowAdd) {
		this.allowAdd = allowAdd;
	}

	public boolean getAllowEdit() {
		return allowEdit;
	}

	public void setAllowEdit(boolean allowEdit) {
		this.allowEdit = allowEdit;
	}

	public boolean getAllowDelete() {
		return allowDelete;
	}

	public void setAllowDelete(boolean allowDelete) {
		this.allowDelete = allowDelete;
	}

	public boolean getAllowSummarize() {
		return allowSummarize;
	}

	public void setAllowSummarize(boolean allowSummarize) {
		this.allowSummarize = allowSummarize;
	}

	public boolean getOpenAsPopUp() {
		return openAsPopUp;
	}

	public void setOpenAsPopUp(boolean openAsPopUp) {
		this.openAsPopUp = openAsPopUp;
	}

	public boolean getReadOnly() {
		return readOnly;
	}

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	public int getIdAddForm() {
		return idAddForm;
	}

	public void setIdAddForm(int idAddForm) {
		this.idAddForm = idAddForm;
	}

	public int getIdEditForm() {
		return idEditForm;
	}

	public void setIdEditForm(int idEditForm) {
		this.idEditForm = idEditForm;
	}

	public int getIdAddValidationRule() {
		return idAddValidationRule;
	}

	public void setIdAddValidationRule(int idAddValidationRule) {
		this.idAddValidationRule = idAddValidationRule;
	}

	public int getIdEditValidationRule() {
		return idEditValidationRule;
	}

	public void setIdEditValidationRule(int idEditValidationRule) {
		this.idEditValidationRule = idEditValidationRule;
	}

	public int getIdRightEntity() {
		return idRightEntity;
	}

	public void setIdRightEntity(int idRightEntity) {
		this.idRightEntity = idRightEntity;
	}

	public int getPopupHeight() {
		return popupHeight;
	}

	public void setPopupHeight(int popupHeight) {
		this.popupHeight = popupHeight;
	}

	public int getPopupWidth() {
		return popupWidth;
	}

	public void setPopupWidth(int popupWidth) {
		this.popupWidth = popupWidth;
	}
}
