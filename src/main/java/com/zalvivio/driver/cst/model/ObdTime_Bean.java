/*
 * Serializable snapshot of one reading: an int state, identifying strings such as obdTime,
 * dataType, openCarId and din, many numeric readings held as doubles, and idlingTime and
 * stalledTime as strings. Every field is private and reached only through its own getter and
 * setter, which store and return values unchanged with no validation, unit conversion or
 * cross-field checks, so any derived figure must be computed by the caller.
 */
package com.zalvivio.driver.cst.model;

import java.io.Serializable;

public class ObdTime_Bean implements Serializable{


	public int getCarState() {
		return carState;
	}
	public void setCarState(int carState) {
		this.carState = carState;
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
	/**
	 * openCarId is kept separately from din; the bean does not link or check the two.
	 */
	public String getOpenCarId() {
		return openCarId;
	}
	public void setOpenCarId(String openCarId) {
		this.openCarId = openCarId;
	}
	
	public double getSpeed() {
		return speed;
	}
	/**
	 * Accepts any double, NaN included, and overwrites the previous value.
	 */
	public void setSpeed(double speed) {
		this.speed = speed;
	}
	public String getDin() {
		return din;
	}
	public void setDin(String din) {
		this.din = din;
	}
	public double getRpm() {
		return rpm;
	}
	public void setRpm(double rpm) {
		this.rpm = rpm;
	}
	public double getResidualFuel() {
		return residualFuel;
	}
	public void setResidualFuel(double residualFuel) {
		this.residualFuel = residualFuel;
	}
	public double getFuel() {
		return fuel;
	}
	public void setFuel(double fuel) {
		this.fuel = fuel;
	}
	public double getMileage() {
		return mileage;
	}
	public void setMileage(double mileage) {
		this.mileage = mileage;
	}
	public double getPerResidualFuel() {
		return perResidualFuel;
	}
	public void setPerResidualFuel(double perResidualFuel) {
		this.perResidualFuel = perResidualFuel;
	}
	public double getBatteryVoltage() {
		return batteryVoltage;
	}
	public void setBatteryVoltage(double batteryVoltage) {
		this.batteryVoltage = batteryVoltage;
	}
	public double getMalfunctionNum() {
		return malfunctionNum;
	}
	public void setMalfunctionNum(double malfunctionNum) {
		this.malfunctionNum = malfunctionNum;
	}
	public double getOnflowCt() {
		return onflowCt;
	}
	public void setOnflowCt(double onflowCt) {
		this.onflowCt = onflowCt;
	}
	public double getCoolantCt() {
		return coolantCt;
	}
	public void setCoolantCt(double coolantCt) {
		this.coolantCt = coolantCt;
	}
	public double getEnvironmentCt() {
		return environmentCt;
	}
	public void setEnvironmentCt(double environmentCt) {
		this.environmentCt = environmentCt;
	}
	public double getFuelPressure() {
		return fuelPressure;
	}
	public void setFuelPressure(double fuelPressure) {
		this.fuelPressure = fuelPressure;
	}
	public double getAirPressure() {
		return airPressure;
	}
	public void setAirPressure(double airPressure) {
		this.airPressure = airPressure;
	}
	public double getAirFlow() {
		return airFlow;
	}
	public void setAirFlow(double airFlow) {
		this.airFlow = airFlow;
	}
	public double getTvp() {
		return tvp;
	}
	public void setTvp(double tvp) {
		this.tvp = tvp;
	}
	public double getPedalPosition() {
		return pedalPosition;
	}
	public void setPedalPosition(double pedalPosition) {
		this.pedalPosition = pedalPosition;
	}
	public double getEngineRuntime() {
		return engineRuntime;
	}
	public void setEngineRuntime(double engineRuntime) {
		this.engineRuntime = engineRuntime;
	}
	public double getTroubleMileage() {
		return troubleMileage;
	}
	public void setTroubleMileage(double troubleMileage) {
		this.troubleMileage = troubleMileage;
	}
	public double getEnginePayload() {
		return enginePayload;
	}
	public void setEnginePayload(double enginePayload) {
		this.enginePayload = enginePayload;
	}
	public double getLfuelTrim() {
		return lfuelTrim;
	}
	public void setLfuelTrim(double lfuelTrim) {
		this.lfuelTrim = lfuelTrim;
	}
	public double getCiaa() {
		return ciaa;
	}
	public void setCiaa(double ciaa) {
		this.ciaa = ciaa;
	}
	public double getRudderTurnAngle() {
		return rudderTurnAngle;
	}
	public void setRudderTurnAngle(double rudderTurnAngle) {
		this.rudderTurnAngle = rudderTurnAngle;
	}
	/**
	 * Returns the string as stored, so an empty or null value reaches callers unchanged.
	 */
	public String getIdlingTime() {
		return idlingTime;
	}
	public void setIdlingTime(String idlingTime) {
		this.idlingTime = idlingTime;
	}
	public String getStalledTime() {
		return stalledTime;
	}
	public void setStalledTime(String stalledTime) {
		this.stalledTime = stalledTime;
	}
	/**
	 * carState is an int that reads 0 when a bean is built but not set.
	 */
	private int carState;
	/**
	 * Identifier and timestamp fields are strings and stay null until set, so callers reading them
	 * must allow for null.
	 */
	private String obdTime;
	private String dataType;
	private String openCarId;
	/**
	 * Each double below reads 0.0 until set, so an unset reading and a true zero look the same to
	 * callers.
	 */
	private double speed;
	private String din;
	private double rpm;
	private double residualFuel;
	private double fuel;
	private double mileage;
	private double perResidualFuel;
	private double batteryVoltage;
	/**
	 * malfunctionNum is a double, so a whole count is read back as a value such as 3.0.
	 */
	private double malfunctionNum;
	
	/**
	 * These values are kept as given; nothing here checks range or sign, so a negative or
	 * out-of-range reading passes through.
	 */
	private double onflowCt;
	private double coolantCt;
	private double environmentCt;
	private double fuelPressure;
	private double airPressure;
	private double airFlow;
	private double tvp;
	private double pedalPosition;
	private double engineRuntime;
	private double troubleMileage;
	private double enginePayload;
	private double lfuelTrim;
	private double ciaa;
	private double rudderTurnAngle;
	/**
	 * idlingTime and stalledTime are strings rather than numbers, so any arithmetic on them needs
	 * parsing by the caller, and they read null until set.
	 */
	private String idlingTime;
	private String stalledTime;
}
