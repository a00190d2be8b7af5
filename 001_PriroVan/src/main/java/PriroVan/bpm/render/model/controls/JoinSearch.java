package PriroVan.bpm.render.model.controls;

import PriroVan.bpm.defs.JoinSearchType;

/**
 * A search of a related record by a text or number typed by the user.
 */
public class JoinSearch extends InputControl {

	private boolean allowUpdate = true;
	private boolean searchOnly;
	private JoinSearchType joinSearchType = JoinSearchType.JOINSEARCHTEXT;

	public boolean getAllowUpdate() {
		return allowUpdate;
	}

	public void setAllowUpdate(boolean allowUpdate) {
		this.allowUpdate = allowUpdate;
	}

	public boolean getSearchOnly() {
		return searchOnly;
	}

	public void setSearchOnly(boolean searchOnly) {
		this.searchOnly = searchOnly;
	}

	public JoinSearchType getJoinSearchType() {
		return joinSearchType;
	}

	public void setJoinSearchType(JoinSearchType joinSearchType) {
		this.joinSearchType = joinSearchType;
	}
}
