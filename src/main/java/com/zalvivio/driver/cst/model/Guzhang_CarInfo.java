/*
 * Serializable bean holding a battery voltage, a company name, a din string and a mileage, with
 * plain getters and setters.
 */
package com.zalvivio.driver.cst.model;

import java.io.Serializable;

public class Guzhang_CarInfo implements Serializable{
	
	
	
	public double getBatteryVoltage() {
		return batteryVoltage;
	}
	public void setBatteryVoltage(double batteryVoltage) {
		this.batteryVoltage = batteryVoltage;
	}
	public String getCompany() {
		return company;
	}
	public void setCompany(String company) {
		this.company = company;
	}
	public String getDin() {
		return din;
	}
	public void setDin(String din) {
		this.din = din;
	}
	public double getMileage() {
		return mileage;
	}
	public void setMileage(double mileage) {
		this.mileage = mileage;
	}
	/**
	 * The doubles read 0.0 and the strings null until their setters run.
	 */
	private double batteryVoltage;
	private String company;
	private String din;
	private double mileage;

	


}
