/*
 * Holds one event record as a plain serializable bean: an int event type, a nested Gps_Info
 * position and several strings, each read and written through its own getter and setter with no
 * logic or checks between them.
 */
package com.zalvivio.driver.cst.model;

import java.io.Serializable;

public class Action_Bean implements Serializable{


	private int eventType;
	/**
	 * Java serialization of an Action_Bean succeeds only if this Gps_Info is itself serializable
	 * or null.
	 */
	private Gps_Info gps;
	private String obdTime;
	private String openId;
	private String dataType;
    private String din;
	public String getOpenCarId() {
		return openCarId;
	}

	public void setOpenCarId(String openCarId) {
		this.openCarId = openCarId;
	}

	private String openCarId;

	public String getOpenId() {
		return openId;
	}
	public void setOpenId(String openId) {
		this.openId = openId;
	}
	public String getObdTime() {
		return obdTime;
	}
	public void setObdTime(String obdTime) {
		this.obdTime = obdTime;
	}
	public String getDataType() {
		return dataType;
	}
	public void setDataType(String dataType) {
		this.dataType = dataType;
	}
	public String getDin() {
		return din;
	}
	public void setDin(String din) {
		this.din = din;
	}
	public int getEventType() {
		return eventType;
	}
	public void setEventType(int eventType) {
		this.eventType = eventType;
	}
	public Gps_Info getGps() {
		return gps;
	}
	public void setGps(Gps_Info gps) {
		this.gps = gps;
	}


	

	

	
	
}
