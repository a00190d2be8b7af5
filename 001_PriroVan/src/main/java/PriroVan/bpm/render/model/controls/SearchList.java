package PriroVan.bpm.render.model.controls;

import PriroVan.bpm.defs.DataType;
import PriroVan.bpm.render.model.ItemValueTO;
import java.util.ArrayList;

/**
 * A list of records picked through a search dialog.
 */
public class SearchList extends InputControl implements SearchControl {

	private String buttonTitle;
	private String displayAttrib;
	private int displayDataType;
	private int idRelatedEntity;
	private ArrayList<ItemValueTO> listValues = new ArrayList<ItemValueTO>();

	/**
	 * The data type of the display attribute as the engine's enumeration.
	 */
	public DataType getDisplayDataTypeEnum() {
		return DataType.INT.convert((byte) displayDataType);
	}

	public String getButtonTitle() {
		return buttonTitle;
	}

	public void setButtonTitle(String buttonTitle) {
		this.buttonTitle = buttonTitle;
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

	public int getIdRelatedEntity() {
		return idRelatedEntity;
	}

	public void setIdRelatedEntity(int idRelatedEntity) {
		this.idRelatedEntity = idRelatedEntity;
	}

	public ArrayList<ItemValueTO> getListValues() {
		return listValues;
	}

	public void setListValues(ArrayList<ItemValueTO> listValues) {
		this.listValues = listValues;
	}
}
