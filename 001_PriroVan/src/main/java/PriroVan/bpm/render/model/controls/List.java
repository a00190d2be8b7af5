package PriroVan.bpm.render.model.controls;

import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.bpm.defs.ComboType;
import PriroVan.bpm.render.model.EntitiesCollectionRender;
import PriroVan.bpm.render.model.ItemValueTO;
import java.util.ArrayList;

/**
 * A control that picks a record of a related entity: combo, radio list, combo with input.
 * Its value is the picked record (or its key); its list values are the records offered.
 */
public class List extends InputControl implements EntitiesCollectionRender {

	private ComboType renderType = ComboType.COMBO;
	private ArrayList<ItemValueTO> listValues = new ArrayList<ItemValueTO>();
	private ArrayList<ListColumn> listColumns = new ArrayList<ListColumn>();
	private String displayAttrib;
	private int displayDataType;
	private String additionalAttrib;
	private int additionalDataType;
	private String businessAttribute;
	private int businessAttributeDataType;
	private String orderAttrib;
	private boolean horizontal;
	private boolean reversed;
	private int idRelatedEntity;
	private String filter;

	/**
	 * The code of the render type the client script knows (1 combo, 2 radio...).
	 */
	public int getRenderTypeId() {
		return renderType.ordinal() + 1;
	}

	/**
	 * The key of the value: the id of the record when the value is an entity record.
	 */
	public Object getValueId() {
		Object value = getValue();
		if (value instanceof BaseEntity)
			return ((BaseEntity) value).getId();
		return value;
	}

	/**
	 * The list item of the current value, or null when the value is not in the list.
	 */
	public ItemValueTO getValueTO() {
		Object key = getValueId();
		if (key == null || listValues == null)
			return null;
		for (ItemValueTO item : listValues) {
			if (key.equals(item.getKey()) || key.toString().equals(String.valueOf(item.getKey())))
				return item;
		}
		return null;
	}

	/**
	 * The entity whose records the list offers.
	 */
	public int getIdRelatedEntity() {
		return idRelatedEntity;
	}

	public void setIdRelatedEntity(int idRelatedEntity) {
		this.idRelatedEntity = idRelatedEntity;
	}

	/**
	 * The filter on the records offered (may be a rule expression), or null.
	 */
	public String getFilter() {
		return filter;
	}

	public void setFilter(String filter) {
		this.filter = filter;
	}

	public ComboType getRenderType() {
		return renderType;
	}

	public void setRenderType(ComboType renderType) {
		this.renderType = renderType;
	}

	public ArrayList<ItemValueTO> getListValues() {
		return listValues;
	}

	public void setListValues(ArrayList<ItemValueTO> listValues) {
		this.listValues = listValues;
	}

	public ArrayList<ListColumn> getListColumns() {
		return listColumns;
	}

	public void setListColumns(ArrayList<ListColumn> listColumns) {
		this.listColumns = listColumns;
	}

	public String getDisplayAttrib() {
		return displayAttrib;
	}

	public void setDisplayAttrib(String displayAttrib) {
		this.displayAttrib = displayAttrib;
	}

	public int getDisplayDataType() {
		return displayDataType;
	}

	public void setDisplayDataType(int displayDataType) {
		this.displayDataType = displayDataType;
	}

	public String getAdditionalAttrib() {
		return additionalAttrib;
	}

	public void setAdditionalAttrib(String additionalAttrib) {
		this.additionalAttrib = additionalAttrib;
	}

	public int getAdditionalDataType() {
		return additionalDataType;
	}

	public void setAdditionalDataType(int additionalDataType) {
		this.additionalDataType = additionalDataType;
	}

	public String getBusinessAttribute() {
		return businessAttribute;
	}

	public void setBusinessAttribute(String businessAttribute) {
		this.businessAttribute = businessAttribute;
	}

	public int getBusinessAttributeDataType() {
		return businessAttributeDataType;
	}

	public void setBusinessAttributeDataType(int businessAttributeDataType) {
		this.businessAttributeDataType = businessAttributeDataType;
	}

	public String getOrderAttrib() {
		return orderAttrib;
	}

	public void setOrderAttrib(String orderAttrib) {
		this.orderAttrib = orderAttrib;
	}

	public boolean getHorizontal() {
		return horizontal;
	}

	public void setHorizontal(boolean horizontal) {
		this.horizontal = horizontal;
	}

	public boolean getReversed() {
		return reversed;
	}

	public void setReversed(boolean reversed) {
		this.reversed = reversed;
	}
}
