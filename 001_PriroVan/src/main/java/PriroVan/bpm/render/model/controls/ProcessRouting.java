package PriroVan.bpm.render.model.controls;

import PriroVan.bpm.render.model.TransitionInfo;
import java.util.ArrayList;

/**
 * The free routing control: the transitions the user may pick to go on.
 */
public class ProcessRouting extends ProcessControl {

	private ArrayList<TransitionInfo> freeRoutingTransitions = new ArrayList<TransitionInfo>();

	public ArrayList<TransitionInfo> getFreeRoutingTransitions() {
		return freeRoutingTransitions;
	}

	public void setFreeRoutingTransitions(ArrayList<TransitionInfo> freeRoutingTransitions) {
		this.freeRoutingTransitions = freeRoutingTransitions;
	}
}
