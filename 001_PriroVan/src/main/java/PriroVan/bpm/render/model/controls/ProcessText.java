package PriroVan.bpm.render.model.controls;

/**
 * A message of the process shown in place of (or over) the form.
 */
public class ProcessText extends ProcessControl {

	private ProcessTextType textType;

	public ProcessTextType getTextType() {
		return textType;
	}

	public void setTextType(ProcessTextType textType) {
		this.textType = textType;
	}
}
