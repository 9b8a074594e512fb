/*
 * Serializable bean for one violation entry: id, selection flag, time, description, position,
 * address, fine, int type, point and number, with getters and setters.
 */
package com.zalvivio.driver.cst.model;

import java.io.Serializable;

public class Violation_Bean implements Serializable{
	

	/**
	 * Starts false for a new bean until setChecked runs.
	 */
	public boolean isChecked() {
		return isChecked;
	}
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	public String getTime() {
		return Time;
	}
	/**
	 * The capitalised fields differ from the lowercase parameters only by case, so this plain
	 * assignment writes the field without needing this.
	 */
	public void setTime(String time) {
		Time = time;
	}
	public String getViolation() {
		return Violation;
	}
	public void setViolation(String violation) {
		Violation = violation;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		Address = address;
	}
	/**
	 * Fine and Point are strings, so arithmetic on them needs parsing by the caller.
	 */
	public String getFine() {
		return Fine;
	}
	public void setFine(String fine) {
		Fine = fine;
	}
	/**
	 * type is the sole int field and reads 0 until set.
	 */
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}

	public String getPoint() {
		return Point;
	}
	public void setPoint(String point) {
		Point = point;
	}
	public String getNumber() {
		return Number;
	}
	public void setNumber(String number) {
		Number = number;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	private String id;
	private boolean isChecked;
	private String Time;
	private String Violation;
	private String latitude;
	private String longitude;
	private String Address;
	private String Fine;
	private int type;
	private String Point;
	private String Number;
}
