/*
 * Serializable bean describing one car entry: a flag, a long value with its time string, plate
 * number, driver id, an int state, and position plus heading as doubles.
 */
package com.zalvivio.driver.cst.model;

import java.io.Serializable;

public class CarPlate_Bean implements Serializable{


	public long getObdValue() {
		return obdValue;
	}

	public void setObdValue(long obdValue) {
		this.obdValue = obdValue;
	}

	public String getObdTime() {
		return obdTime;
	}

	public void setObdTime(String obdTime) {
		this.obdTime = obdTime;
	}

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	/**
	 * Primitive fields read false, 0 and 0.0 until set, so a zero coordinate cannot be told apart
	 * from an unset one.
	 */
	private boolean flag;
	private long obdValue;
	private String obdTime;
	private String plateNumber;
	private String driver_id;
	private int carState;
	private double longitude;
	private double latitude;
	private double heading;

	public String getPlateNumber() {
		return plateNumber;
	}
	public void setPlateNumber(String plateNumber) {
		this.plateNumber = plateNumber;
	}

	public String getDriver_id() {
		return driver_id;
	}
	public void setDriver_id(String driver_id) {
		this.driver_id = driver_id;
	}

	public int getCarState() {
		return carState;
	}
	public void setCarState(int carState) {
		this.carState = carState;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getHeading() {
		return heading;
	}

	public void setHeading(double heading) {
		this.heading = heading;
	}

	/**
	 * Prints only driver_id and plateNumber; for driver_id 7 and plate A1 the text is
	 * CarPlate_Bean{driver_id='7', plateNumber='A1'}, and a null shows as 'null'.
	 */
	@Override
	public String toString() {
		return "CarPlate_Bean{" +
				"driver_id='" + driver_id + '\'' +
				", plateNumber='" + plateNumber + '\'' +
				'}';
	}
}
