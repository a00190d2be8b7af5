package PriroVan.bpm.render.model;

import PriroVan.EntityManager.Entities.BaseEntity;

import java.util.HashMap;

/**
 * One row of a grid: the record it shows, its column values and the answers of its user fields.
 */
@SuppressWarnings("serial")
public class RowItemValueTO extends ItemValueTO {

	private BaseEntity baseEntity;
	private boolean virtual;
	private final HashMap<Integer, Object> userFields = new HashMap<Integer, Object>();

	public BaseEntity getBaseEntity() {
		return baseEntity;
	}

	public void setBaseEntity(BaseEntity baseEntity) {
		this.baseEntity = baseEntity;
	}

	/**
	 * @return true when the row is not stored yet (added in the form, not saved)
	 */
	public boolean isVirtual() {
		return virtual;
	}

	public void setVirtual(boolean virtual) {
		this.virtual = virtual;
	}

	/**
	 * @return the user field answers of the row, by user field id
	 */
	public HashMap<Integer, Object> getUserFields() {
		return userFields;
	}
}
