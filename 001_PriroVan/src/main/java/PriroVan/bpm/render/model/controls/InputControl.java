package PriroVan.bpm.render.model.controls;

/**
 * A control the user types or picks a value in, with its size and value limits.
 */
public abstract class InputControl extends SimpleControl {

	private int size;
	private int maxLength;
	private boolean retype;
	private Object maxValue;
	private Object minValue;
	private String maxValueMetaData;
	private String minValueMetaData;
	private boolean submitOnChange;

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public int getMaxLength() {
		return maxLength;
	}

	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}

	public boolean getRetype() {
		return retype;
	}

	public void setRetype(boolean retype) {
		this.retype = retype;
	}

	public Object getMaxValue() {
		return maxValue;
	}

	public void setMaxValue(Object maxValue) {
		this.maxValue = maxValue;
	}

	public Object getMinValue() {
		return minValue;
	}

	public void setMinValue(Object minValue) {
		this.minValue = minValue;
	}

	public String getMaxValueMetaData() {
		return maxValueMetaData;
	}

	public void setMaxValueMetaData(String maxValueMetaData) {
		this.maxValueMetaData = maxValueMetaData;
	}

	public String getMinValueMetaData() {
		return minValueMetaData;
	}

	public void setMinValueMetaData(String minValueMetaData) {
		this.minValueMetaData = minValueMetaData;
	}

	public boolean getSubmitOnChange() {
		return submitOnChange;
	}

	public void setSubmitOnChange(boolean submitOnChange) {
		this.submitOnChange = submitOnChange;
	}
}
