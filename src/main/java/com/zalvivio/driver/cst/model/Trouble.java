/*
 * Serializable holder for a list of Trouble_EmsBean, set by the constructor or the setter.
 */
package com.zalvivio.driver.cst.model;

import java.io.Serializable;
import java.util.List;

public class Trouble implements Serializable{

	/**
	 * Being the sole constructor, it removes the implicit no-argument one, so every instance must
	 * be given a list, possibly null.
	 */
	public Trouble(List<Trouble_EmsBean> trouble) {
		this.trouble = trouble;
	}

	public List<Trouble_EmsBean> getTrouble() {
		return trouble;
	}

	public void setTrouble(List<Trouble_EmsBean> trouble) {
		this.trouble = trouble;
	}

	List<Trouble_EmsBean> trouble;
	
}
