package PriroVan.bpm.render.model.controls;

import PriroVan.bpm.defs.DataType;
import java.util.ArrayList;

/**
 * A form element bound (or not) to an attribute of the data model by its xpath, with its
 * display properties, its value and the client expressions (validations, behaviours, actions) on it.
 */
public abstract class Control extends GenericControl {

	private String xpath;
	private String displayName;
	private String helpText;
	private String description;
	private Object value;
	private boolean editable = true;
	private boolean required;
	private boolean visible = true;
	private int editableRule;
	private int requiredRule;
	private int visibleRule;
	private int dataType;
	private int colSpan = 1;
	private int displayType;
	private int labelAlign;
	private int valueAlign;
	private String labelWidth;
	private String valueWidth;
	private boolean lineBreak = true;
	private boolean isFromDefaultValue;
	private ArrayList<RenderValidation> clientValidations = new ArrayList<RenderValidation>();
	private ArrayList<RenderBehaviour> renderBehaviours = new ArrayList<RenderBehaviour>();
	private ArrayList<RenderAction> renderActions = new ArrayList<RenderAction>();

	/**
	 * The data type of the control as the engine's enumeration.
	 */
	public DataType getDataTypeEnum() {
		return DataType.INT.convert((byte) dataType);
	}

	public String getXpath() {
		return xpath;
	}

	public void setXpath(String xpath) {
		this.xpath = xpath;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getHelpText() {
		return helpText;
	}

	public void setHelpText(String helpText) {
		this.helpText = helpText;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public boolean getEditable() {
		return editable;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public boolean getRequired() {
		return required;
	}

	public void setRequired(boolean required) {
		this.required = required;
	}

	public boolean getVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public int getEditableRule() {
		return editableRule;
	}

	public void setEditableRule(int editableRule) {
		this.editableRule = editableRule;
	}

	public int getRequiredRule() {
		return requiredRule;
	}

	public void setRequiredRule(int requiredRule) {
		this.requiredRule = requiredRule;
	}

	public int getVisibleRule() {
		return visibleRule;
	}

	public void setVisibleRule(int visibleRule) {
		this.visibleRule = visibleRule;
	}

	public int getDataType() {
		return dataType;
	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public int getColSpan() {
		return colSpan;
	}

	public void setColSpan(int colSpan) {
		this.colSpan = colSpan;
	}

	public int getDisplayType() {
		return displayType;
	}

	public void setDisplayType(int displayType) {
		this.displayType = displayType;
	}

	public int getLabelAlign() {
		return labelAlign;
	}

	public void setLabelAlign(int labelAlign) {
		this.labelAlign = labelAlign;
	}

	public int getValueAlign() {
		return valueAlign;
	}

	public void setValueAlign(int valueAlign) {
		this.valueAlign = valueAlign;
	}

	public String getLabelWidth() {
		return labelWidth;
	}

	public void setLabelWidth(String labelWidth) {
		this.labelWidth = labelWidth;
	}

	public String getValueWidth() {
		return valueWidth;
	}

	public void setValueWidth(String valueWidth) {
		this.valueWidth = valueWidth;
	}

	public boolean getLineBreak() {
		return lineBreak;
	}

	public void setLineBreak(boolean lineBreak) {
		this.lineBreak = lineBreak;
	}

	public boolean getIsFromDefaultValue() {
		return isFromDefaultValue;
	}

	public void setIsFromDefaultValue(boolean isFromDefaultValue) {
		this.isFromDefaultValue = isFromDefaultValue;
	}

	public ArrayList<RenderValidation> getClientValidations() {
		return clientValidations;
	}

	public void setClientValidations(ArrayList<RenderValidation> clientValidations) {
		this.clientValidations = clientValidations;
	}

	public ArrayList<RenderBehaviour> getRenderBehaviours() {
		return renderBehaviours;
	}

	public void setRenderBehaviours(ArrayList<RenderBehaviour> renderBehaviours) {
		this.renderBehaviours = renderBehaviours;
	}

	public ArrayList<RenderAction> getRenderActions() {
		return renderActions;
	}

	public void setRenderActions(ArrayList<RenderAction> renderActions) {
		this.renderActions = renderActions;
	}
}
