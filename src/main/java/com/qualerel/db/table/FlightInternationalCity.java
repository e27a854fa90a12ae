/*
 * Holds one international flight city record with fewer fields than FlightCity. It has no city
 * code, airport name or airport short name. It keeps the city name, airport code, hot flag,
 * cityPY, cityPYS, cityPYF, cityENName and a Long id, all behind plain unchecked getters and
 * setters.
 */
package com.qualerel.db.table;

import java.io.Serializable;

public class FlightInternationalCity implements Serializable {
	/// <名称:城市名字

	private String cityName;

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
	 * Boxed Long, null after the no-argument constructor; the one-argument constructor fills only
	 * this field.
	 */
	private Long id;

	public FlightInternationalCity() {
	}

	public FlightInternationalCity(Long id) {
		this.id = id;
	}

	/**
	 * Seven Strings in declared field order, then id. The Strings share one type, so a swapped
	 * pair such as cityPYS and cityPYF compiles unnoticed.
	 */
	public FlightInternationalCity(String cityName, String airportCode, String hot,
			String cityPY,String cityPYS, String cityPYF, String cityENName, Long id) {
		this.cityName = cityName;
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

	public String getCityPYS() {
		return cityPYS;
	}

	public void setCityPYS(String cityPYS) {
		this.cityPYS = cityPYS;
	}

	public void setCityPY(String cityPY) {
		this.cityPY = cityPY;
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
