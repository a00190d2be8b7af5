package PriroVan.bpm.render.integration.vo.summary;

import java.util.ArrayList;
import java.util.List;

/**
 * A task of a case summary with its transitions.
 */
public class TaskSummary {

	private Integer id;
	private String name;
	private String displayName;
	private String description;
	private String helpText;
	private String urlHelp;
	private String type;
	private List<TransitionSummary> transitions = new ArrayList<TransitionSummary>();

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getHelpText() {
		return helpText;
	}

	public void setHelpText(String helpText) {
		this.helpText = helpText;
	}

	public String getUrlHelp() {
		return urlHelp;
	}

	public void setUrlHelp(String urlHelp) {
		this.urlHelp = urlHelp;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public List<TransitionSummary> getTransitions() {
		return transitions;
	}

	public void setTransitions(List<TransitionSummary> transitions) {
		this.transitions = transitions;
	}

	public void addTransition(TransitionSummary transition) {
		transitions.add(transition);
	}

}
