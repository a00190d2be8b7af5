package PriroVan.bpm.render.model;

/**
 * A request on a grid record: add, edit, save or page.
 */
@SuppressWarnings("serial")
public class GridRecordRequestInfo extends RequestInfo {

	private boolean openAsPopUp;
	private Integer idRenderGrid;
	private int pageRequested;
	private boolean save;
	private Integer idRelatedEntity;
	private String relationName;
	private String addLabel;
	private String editLabel;

	public boolean getOpenAsPopUp() {
		return openAsPopUp;
	}

	public void setOpenAsPopUp(boolean openAsPopUp) {
		this.openAsPopUp = openAsPopUp;
	}

	public Integer getIdRenderGrid() {
		return idRenderGrid;
	}

	public void setIdRenderGrid(Integer idRenderGrid) {
		this.idRenderGrid = idRenderGrid;
	}

	public int getPageRequested() {
		return pageRequested;
	}

	public void setPageRequested(int pageRequested) {
		this.pageRequested = pageRequested;
	}

	public boolean getSave() {
		return save;
	}

	public void setSave(boolean save) {
		this.save = save;
	}

	public Integer getIdRelatedEntity() {
		return idRelatedEntity;
	}

	public void setIdRelatedEntity(Integer idRelatedEntity) {
		this.idRelatedEntity = idRelatedEntity;
	}

	public String getRelationName() {
		return relationName;
	}

	public void setRelationName(String relationName) {
		this.relationName = relationName;
	}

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

}
