/*
 * Serializable bean describing one trouble entry: code and name, grade, descriptive texts such as
 * consequences, cause analysis, knowledge and suggestion, plus time, position, address, plate name
 * and week, day and hour strings. Getters and setters store and return each string unchanged.
 */
package com.zalvivio.driver.cst.model;

import java.io.Serializable;

public class Trouble_EmsBean implements Serializable{

	
	


	public String getConsequences() {
		return consequences;
	}
	public void setConsequences(String consequences) {
		this.consequences = consequences;
	}
	/**
	 * translationChinese is a plain text field like the others, returned exactly as set.
	 */
	public String getTranslationChinese() {
		return translationChinese;
	}
	public void setTranslationChinese(String translationChinese) {
		this.translationChinese = translationChinese;
	}
	public String getCauseAnalysis() {
		return causeAnalysis;
	}
	public void setCauseAnalysis(String causeAnalysis) {
		this.causeAnalysis = causeAnalysis;
	}
	/**
	 * grade is a string, so ordering or comparing grades needs parsing or a string match by the
	 * caller.
	 */
	public String getGrade() {
		return grade;
	}
	public void setGrade(String grade) {
		this.grade = grade;
	}
	public String getKnowledge() {
		return knowledge;
	}
	public void setKnowledge(String knowledge) {
		this.knowledge = knowledge;
	}
	
	public String getSuggestion() {
		return suggestion;
	}
	public void setSuggestion(String suggestion) {
		this.suggestion = suggestion;
	}
	public String getDtcName() {
		return dtcName;
	}
	public void setDtcName(String dtcName) {
		this.dtcName = dtcName;
	}
	/**
	 * dtc and dtcName are separate fields; nothing here keeps them consistent.
	 */
	public String getDtc() {
		return dtc;
	}
	public void setDtc(String dtc) {
		this.dtc = dtc;
	}
	public String getObdTime() {
		return obdTime;
	}
	public void setObdTime(String obdTime) {
		this.obdTime = obdTime;
	}
	/**
	 * Longitude and latitude are strings, so numeric use needs parsing by the caller.
	 */
	public String getLongitude() {
		return longitude;
	}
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
	/**
	 * week, day and hour are stored as separate strings alongside obdTime and are not derived from
	 * it here.
	 */
	public String getWeek() {
		return week;
	}
	public void setWeek(String week) {
		this.week = week;
	}
	public String getDay() {
		return day;
	}
	public void setDay(String day) {
		this.day = day;
	}
	public String getHour() {
		return hour;
	}
	public void setHour(String hour) {
		this.hour = hour;
	}
	
	public String getPlateName() {
		return plateName;
	}
	public void setPlateName(String plateName) {
		this.plateName = plateName;
	}
	/**
	 * All fields are strings and stay null until their setters run.
	 */
	private String plateName;

	private String consequences;
	
	private String translationChinese;
	
	private String causeAnalysis;
	
	private String grade;
	
	private String knowledge;
	
	private String suggestion;
	
	private String dtcName;
	
	private String dtc;
	private String obdTime;
	private String longitude;
	private String latitude;
	private String obdAddress;
	private String week;
	private String day;
	private String hour;
	
}
