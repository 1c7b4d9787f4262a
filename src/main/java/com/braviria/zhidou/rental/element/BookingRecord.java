/*
 * Holds one rental record: rent number, plate, start and end station and time, state, price, cost,
 * a time value, and the vehicle's current position, SOC and mileage, all as strings, plus a
 * boolean review flag. Accessors store and return values unchanged, except that the review flag
 * can be set either from a boolean or from a string. It extends the BaseBean from the mobile
 * helper package.
 */
package com.braviria.zhidou.rental.element;

import com.braviria.zhidou.rental.mobile.helper.bean.BaseBean;

public class BookingRecord extends BaseBean {
	private static final long serialVersionUID = -1094286174080433851L;

	private String RentNum;
 
	private String NumberPlate;
	
	private String StartStation;
	
	private String StartTime;
	
	private String EndStation;
	
	private String EndTime;

	private String state;
	
	private String price;

	private String cost;
	
	private String currentTime;
	
	/**
	 * Holds false until one of the setReviewed overloads runs; isReviewed() reads it back.
	 */
	private boolean isReviewed ; //是否已评价
	
	private String CurrentLng ;
	
	private String CurrentLat ;
	
	private String CurrentSOC ;
	
	private String CurrentMileage ;
	

	public final String getRentNum() {
		return RentNum;
	}

	public final void setRentNum(String rentNum) {
		RentNum = rentNum;
	}

	public final String getNumberPlate() {
		return NumberPlate;
	}

	public final void setNumberPlate(String numberPlate) {
		NumberPlate = numberPlate;
	}

	public final String getStartStation() {
		return StartStation;
	}

	public final void setStartStation(String startStation) {
		StartStation = startStation;
	}

	public final String getStartTime() {
		return StartTime;
	}

	public final void setStartTime(String startTime) {
		StartTime = startTime;
	}

	public final String getEndStation() {
		return EndStation;
	}

	public final void setEndStation(String endStation) {
		EndStation = endStation;
	}

	public final String getEndTime() {
		return EndTime;
	}

	public final void setEndTime(String endTime) {
		EndTime = endTime;
	}

	public final String getState() {
		return state;
	}

	public final void setState(String state) {
		this.state = state;
	}

	public final String getPrice() {
		return price;
	}

	public final void setPrice(String price) {
		this.price = price;
	}

	public final String getCost() {
		return cost;
	}

	public final void setCost(String cost) {
		this.cost = cost;
	}

	public final String getCurrentTime() {
		return currentTime;
	}

	public final void setCurrentTime(String currentTime) {
		this.currentTime = currentTime;
	}

	public boolean isReviewed() {
		return isReviewed;
	}

	public void setReviewed(boolean isReviewed) {
		this.isReviewed = isReviewed;
	}
	
	/**
	 * String form of the flag: only the exact text "1" marks the record reviewed, so "0", null,
	 * "true" or " 1" all give false. Calling equals on the literal keeps a null argument from
	 * throwing.
	 */
	public void setReviewed(String isReviewed) {
		this.isReviewed = "1".equals(isReviewed);
	}

	public final String getCurrentLng() {
		return CurrentLng;
	}

	public final void setCurrentLng(String currentLng) {
		CurrentLng = currentLng;
	}

	public final String getCurrentLat() {
		return CurrentLat;
	}

	public final void setCurrentLat(String currentLat) {
		CurrentLat = currentLat;
	}

	public final String getCurrentSOC() {
		return CurrentSOC;
	}

	public final void setCurrentSOC(String currentSOC) {
		CurrentSOC = currentSOC;
	}

	public final String getCurrentMileage() {
		return CurrentMileage;
	}

	public final void setCurrentMileage(String currentMileage) {
		CurrentMileage = currentMileage;
	}

	/**
	 * Covers the trip and money fields only; the review flag, currentTime and the CurrentLng,
	 * CurrentLat, CurrentSOC and CurrentMileage values are left out.
	 */
	@Override
	public String toString() {
		return "BookingRecord [RentNum=" + RentNum + ", NumberPlate="
				+ NumberPlate + ", StartStation=" + StartStation
				+ ", StartTime=" + StartTime + ", EndStation=" + EndStation
				+ ", EndTime=" + EndTime + ", state=" + state + ", price="
				+ price + ", cost=" + cost + "]";
	}
	
}
