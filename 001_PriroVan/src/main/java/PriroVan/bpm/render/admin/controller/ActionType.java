package PriroVan.bpm.render.admin.controller;

import java.io.Serializable;

/**
 * Actions served by the process administration handlers.
 */
public enum ActionType implements Serializable {
	WORKFLOW_EDITION(1);

	private int idAction;

	private ActionType(int idAction) {
		this.idAction = idAction;
	}

	public int getIdAction() {
		return idAction;
	}

	public static ActionType parseType(int idAction) {
		for (ActionType type : values()) {
			if (type.idAction == idAction) {
				return type;
			}
		}
		throw new RuntimeException("Invalid Action Id:" + idAction);
	}
}
