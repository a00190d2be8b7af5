/*
 * Maps numeric action ids to named actions: each constant stores its id, getIdAction reads it
 * back, and parseType turns an incoming id into the matching constant.
 */
package PriroVan.bpm.render.analysis.view;

import java.io.Serializable;

public enum ActionType implements Serializable {
	SAVE_ANALYSIS_QUERY(1),
	GET_DIMENSION_MEMBERS(1201),
	DELETE_ANALYSIS_QUERY(1612),
	SAVE_CUSTOM_PHASE(1613),
	DELETE_CUSTOM_PHASE(1614),
	CREATE_REPORSET(1616),
	EDIT_SENSOR(1617),
	ADMIN_DIMENSION(1650),
	GET_CHILDREN(1651),
	GET_DIMENSION_MEMBERS_BY_FILTER(1652),
	GET_DIMENSION_MEMBERS_BY_TREE(1653);



	private int idAction;

	private ActionType(int idAction) {
		this.idAction = idAction;
	}

	public int getIdAction() {
		return idAction;
	}

	public void setIdAction(int idAction) {
		this.idAction = idAction;
	}

	/**
	 * Matches on literal ids, not on the constants' stored fields. For example, 1651 returns
	 * GET_CHILDREN, while an id with no case, such as 2, reaches the exception.
	 */
	public static ActionType parseType(int idAction){
		switch (idAction) {
		case 1:
			return SAVE_ANALYSIS_QUERY;
		case 1201:
			return GET_DIMENSION_MEMBERS;
		case 1612:
			return DELETE_ANALYSIS_QUERY;
		case 1613:
			return SAVE_CUSTOM_PHASE;
		case 1614:
			return DELETE_CUSTOM_PHASE;
		case 1616:
			return CREATE_REPORSET;
		case 1617:
			return EDIT_SENSOR;
		case 1650:
			return ADMIN_DIMENSION;
		case 1651:
			return GET_CHILDREN;
		case 1652:
			return GET_DIMENSION_MEMBERS_BY_FILTER;
		case 1653:
			return GET_DIMENSION_MEMBERS_BY_TREE;
		}

		throw new RuntimeException("Invalid Action Id:"+idAction);
	}
}
