package PriroVan.bpm.render.model.controls;

import PriroVan.bpm.defs.ContainerType;

/**
 * A group or a tab of a form.
 */
public class Container extends ContainerControl {

	private ContainerType containerType = ContainerType.GROUP;
	private int index;

	public ContainerType getContainerType() {
		return containerType;
	}

	public void setContainerType(ContainerType containerType) {
		this.containerType = containerType;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}
}
