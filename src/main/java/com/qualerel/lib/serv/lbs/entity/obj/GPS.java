/*
 * Mutable holder that pairs a latitude with a longitude as doubles.
 */
package com.qualerel.lib.serv.lbs.entity.obj;

public class GPS {
	public double lat;
	public double lon;

	public GPS(double latitude, double longitude) {
		this.lat = latitude;
		this.lon = longitude;
	}
}
