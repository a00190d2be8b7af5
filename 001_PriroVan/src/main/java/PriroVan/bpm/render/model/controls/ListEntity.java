package PriroVan.bpm.render.model.controls;

import PriroVan.bpm.defs.ComboType;

/**
 * One level of a dynamic (cascading) combo: the list of an entity, filtered by the
 * value of the level above.
 */
public class ListEntity extends List {

	private int idEnt;
	private List parentList;
	private ListEntity parentListEntity;
	private ListEntity childListEntity;

	public ListEntity() {
		setRenderType(ComboType.LISTENTITY);
	}

	public int getIdEnt() {
		return idEnt;
	}

	public void setIdEnt(int idEnt) {
		this.idEnt = idEnt;
	}

	public List getParentList() {
		return parentList;
	}

	public void setParentList(List parentList) {
		this.parentList = parentList;
	}

	public ListEntity getParentListEntity() {
		return parentListEntity;
	}

	public void setParentListEntity(ListEntity parentListEntity) {
		this.parentListEntity = parentListEntity;
	}

	public ListEntity getChildListEntity() {
		return childListEntity;
	}

	public void setChildListEntity(ListEntity childListEntity) {
		this.childListEntity = childListEntity;
	}
}
