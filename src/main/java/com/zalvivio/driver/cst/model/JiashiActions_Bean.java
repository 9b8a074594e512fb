/*
 * Serializable bean joining a list of Action_Bean records with one Month_Bean; both are stored by
 * reference and may be null until set.
 */
package com.zalvivio.driver.cst.model;

import java.io.Serializable;
import java.util.List;

public class JiashiActions_Bean implements Serializable{
	public List<Action_Bean> getActionList() {
		return actionList;
	}

	public void setActionList(List<Action_Bean> actionList) {
		this.actionList = actionList;
	}

	public Month_Bean getMonth() {
		return month;
	}

	public void setMonth(Month_Bean month) {
		this.month = month;
	}

	private List<Action_Bean> actionList;
	private Month_Bean month;
	
	
}
