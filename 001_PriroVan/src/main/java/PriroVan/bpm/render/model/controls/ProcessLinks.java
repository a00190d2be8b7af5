package PriroVan.bpm.render.model.controls;

import java.util.ArrayList;

/**
 * The links of the process over the form (state log, printable version, help).
 */
public class ProcessLinks extends ProcessControl {

	private ArrayList<ProcessLinkType> linkTypes = new ArrayList<ProcessLinkType>();

	public ArrayList<ProcessLinkType> getLinkTypes() {
		return linkTypes;
	}

	public void setLinkTypes(ArrayList<ProcessLinkType> linkTypes) {
		this.linkTypes = linkTypes;
	}
}
