/*
 * Serializable bean of four int counters, each reached through its own getter and setter.
 */
package com.zalvivio.driver.cst.model;

import java.io.Serializable;

public class Month_Bean implements Serializable{

	/**
	 * Counters start at 0, and the setters accept any int, negatives included, with no checks or
	 * totals kept between them.
	 */
	private int dccelerateTimes;
	private int sharpTurnTimes;
	private int accelerateTimes;
	private int peccancyTimes;
	public int getDccelerateTimes() {
		return dccelerateTimes;
	}

	public void setDccelerateTimes(int dccelerateTimes) {
		this.dccelerateTimes = dccelerateTimes;
	}

	public int getSharpTurnTimes() {
		return sharpTurnTimes;
	}

	public void setSharpTurnTimes(int sharpTurnTimes) {
		this.sharpTurnTimes = sharpTurnTimes;
	}

	public int getAccelerateTimes() {
		return accelerateTimes;
	}

	public void setAccelerateTimes(int accelerateTimes) {
		this.accelerateTimes = accelerateTimes;
	}

	public int getPeccancyTimes() {
		return peccancyTimes;
	}

	public void setPeccancyTimes(int peccancyTimes) {
		this.peccancyTimes = peccancyTimes;
	}

	
	
}
