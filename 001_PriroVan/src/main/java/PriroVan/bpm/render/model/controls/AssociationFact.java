package PriroVan.bpm.render.model.controls;

import PriroVan.bpm.render.model.ItemValueTO;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * One side of an association: the entity, the attribute shown and its records.
 */
public class AssociationFact implements Serializable {

	private String name;
	private String label;
	private String simpleXPath;
	private String displayAttribXpath;
	private Integer displayAttribDataType;
	private String additionalDisplayAttribXpath;
	private Integer additionalDisplayAttribDataType;
	private ArrayList<ItemValueTO> listValues = new ArrayList<ItemValueTO>();

	private static final long serialVersionUID = 1L;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getSimpleXPath() {
		return simpleXPath;
	}

	public void setSimpleXPath(String simpleXPath) {
		this.simpleXPath = simpleXPath;
	}

	public String getDisplayAttribXpath() {
		return displayAttribXpath;
	}

	public void setDisplayAttribXpath(String displayAttribXpath) {
		this.displayAttribXpath = displayAttribXpath;
	}

	public Integer getDisplayAttribDataType() {
		return displayAttribDataType;
	}

	public void setDisplayAttribDataType(Integer displayAttribDataType) {
		this.displayAttribDataType = displayAttribDataType;
	}

	public String getAdditionalDisplayAttribXpath() {
		return additionalDisplayAttribXpath;
	}

	public void setAdditionalDisplayAttribXpath(String additionalDisplayAttribXpath) {
		this.additionalDisplayAttribXpath = additionalDisplayAttribXpath;
	}

	public Integer getAdditionalDisplayAttribDataType() {
		return additionalDisplayAttribDataType;
	}

	public void setAdditionalDisplayAttribDataType(Integer additionalDisplayAttribDataType) {
		this.additionalDisplayAttribDataType = additionalDisplayAttribDataType;
	}

	public ArrayList<ItemValueTO> getListValues() {
		return listValues;
	}

	public void setListValues(ArrayList<ItemValueTO> listValues) {
		this.listValues = listValues;
	}
}
