/*
 * Holds one flight city record: city name and code, one airport's name, short name and code, a hot
 * flag, cityPY, cityPYS, cityPYF, cityENName and an id. Every field is a String except the Long
 * id. Each is read and written through a plain getter and setter with no checks, so null is
 * accepted for all of them. FlightCityMigration moves lists of these objects between databases
 * through FlightCityDao.
 */
package com.qualerel.db.table;

import java.io.Serializable;

public class FlightCity implements Serializable {
	/// <名称:城市名字

	private String cityName;

	/// + 名称:城市编号
	private String cityCode;

	/// + 名称:机场名字
	private String airportName;

	/// + 名称:机场简名
	private String airportShortName;

	/// + 名称:机场代号
	private String airportCode;

	/// + 名称:是否是经常搜索项0/1
	private String hot;

	/// + 名称:中文城市拼音
	private String cityPY;
	private String cityPYS;
	private String cityPYF;
	private String cityENName;

	/**
	 * Boxed so it can stay null. The no-argument constructor leaves it null, and the one-argument
	 * constructor sets only this field.
	 */
	private Long id;

	/**
	 * Leaves every field null; the setters fill them afterwards.
	 */
	public FlightCity() {
	}

	public FlightCity(Long id) {
		this.id = id;
	}

	/**
	 * Takes every field: ten Strings in declared order, then id. Because the Strings share one
	 * type, two swapped arguments, say airportName and airportShortName, still compile, so callers
	 * must keep this order.
	 */
	public FlightCity(String cityName, String cityCode, String airportName,
			String airportShortName, String airportCode, String hot,
			String cityPY,String cityPYS, String cityPYF, String cityENName, Long id) {
		this.cityName = cityName;
		this.cityCode = cityCode;
		this.airportName = airportName;
		this.airportShortName = airportShortName;
		this.airportCode = airportCode;
		this.hot = hot;
		this.cityPY = cityPY;
		this.cityPYS = cityPYS;
		this.cityPYF = cityPYF;
		this.cityENName = cityENName;
		this.id = id;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getAirportName() {
		return airportName;
	}

	public void setAirportName(String airportName) {
		this.airportName = airportName;
	}

	public String getAirportShortName() {
		return airportShortName;
	}

	public void setAirportShortName(String airportShortName) {
		this.airportShortName = airportShortName;
	}

	public String getAirportCode() {
		return airportCode;
	}

	public void setAirportCode(String airportCode) {
		this.airportCode = airportCode;
	}

	public String getHot() {
		return hot;
	}

	public void setHot(String hot) {
		this.hot = hot;
	}

	public String getCityPY() {
		return cityPY;
	}

	public void setCityPY(String cityPY) {
		this.cityPY = cityPY;
	}

	public String getCityPYS() {
		return cityPYS;
	}

	public void setCityPYS(String cityPYS) {
		this.cityPYS = cityPYS;
	}

	public String getCityPYF() {
		return cityPYF;
	}

	public void setCityPYF(String cityPYF) {
		this.cityPYF = cityPYF;
	}

	public String getCityENName() {
		return cityENName;
	}

	public void setCityENName(String cityENName) {
		this.cityENName = cityENName;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

}
