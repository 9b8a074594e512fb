/*
 * Serializable bean pairing a time, a position and an address with a list of Trouble_EmsBean
 * entries, reached only through getters and setters.
 */
package com.zalvivio.driver.cst.model;

import java.io.Serializable;
import java.util.List;

public class CarGuzhang_Bean implements Serializable{


	public String getObdTime() {
		return obdTime;
	}
	public void setObdTime(String obdTime) {
		this.obdTime = obdTime;
	}
	public String getLongitude() {
		return longitude;
	}
	/**
	 * Longitude and latitude are kept as strings, so numeric use needs parsing by the caller.
	 */
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getObdAddress() {
		return obdAddress;
	}
	public void setObdAddress(String obdAddress) {
		this.obdAddress = obdAddress;
	}
	public List<Trouble_EmsBean> getTrouble() {
		return trouble;
	}
	/**
	 * Stores the given list reference; passing null leaves the trouble list absent.
	 */
	public void setTrouble(List<Trouble_EmsBean> trouble) {
		this.trouble = trouble;
	}
	private String obdTime;
	private String longitude;
	private String latitude;
	private String obdAddress;
	private List<Trouble_EmsBean> trouble;
	
	
	
}
