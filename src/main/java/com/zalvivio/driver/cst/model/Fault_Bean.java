/*
 * Serializable bean joining one Guzhang_CarInfo with a list of CarGuzhang_Bean entries; setters
 * store the given references directly without copying.
 */
package com.zalvivio.driver.cst.model;

import java.io.Serializable;
import java.util.List;

public class Fault_Bean implements Serializable{

	public Guzhang_CarInfo getCarInfo() {
		return carInfo;
	}

	public void setCarInfo(Guzhang_CarInfo carInfo) {
		this.carInfo = carInfo;
	}

	public List<CarGuzhang_Bean> getFaultList() {
		return faultList;
	}

	public void setFaultList(List<CarGuzhang_Bean> faultList) {
		this.faultList = faultList;
	}

	private Guzhang_CarInfo carInfo;
	private List<CarGuzhang_Bean> faultList;
	
	
	
}
