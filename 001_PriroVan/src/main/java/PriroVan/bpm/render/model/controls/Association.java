package PriroVan.bpm.render.model.controls;

/**
 * An association control: the records of two entities, each with check boxes for the other.
 */
public class Association extends InputControl {

	private AssociationFact leftFactInfo;
	private AssociationFact rightFactInfo;
	private boolean bidirectional;

	public AssociationFact getLeftFactInfo() {
		return leftFactInfo;
	}

	public void setLeftFactInfo(AssociationFact leftFactInfo) {
		this.leftFactInfo = leftFactInfo;
	}

	public AssociationFact getRightFactInfo() {
		return rightFactInfo;
	}

	public void setRightFactInfo(AssociationFact rightFactInfo) {
		this.rightFactInfo = rightFactInfo;
	}

	public boolean isBidirectional() {
		return bidirectional;
	}

	public void setBidirectional(boolean bidirectional) {
		this.bidirectional = bidirectional;
	}
}
