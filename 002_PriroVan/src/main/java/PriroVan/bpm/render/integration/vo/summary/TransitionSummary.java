package PriroVan.bpm.render.integration.vo.summary;

/**
 * An outgoing transition of a task.
 */
public class TransitionSummary {

	private Integer transitionId;
	private String transitionName;
	private boolean defaultOption;

	public Integer getTransitionId() {
		return transitionId;
	}

	public void setTransitionId(Integer transitionId) {
		this.transitionId = transitionId;
	}

	public String getTransitionName() {
		return transitionName;
	}

	public void setTransitionName(String transitionName) {
		this.transitionName = transitionName;
	}

	public boolean isDefaultOption() {
		return defaultOption;
	}

	public void setDefaultOption(boolean defaultOption) {
		this.defaultOption = defaultOption;
	}

}
