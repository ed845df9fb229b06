/*
 * An immutable latitude/longitude pair; both values are fixed at construction and can only be read
 * afterwards.
 */
package com.ixriren.healthcare.entity;

/**
 * 百度坐标
 */
public class BDPosition {
	private final double lat;
	private final double lon;

	public BDPosition(double lat, double lon) {
		this.lat = lat;
		this.lon = lon;
	}

	public double getLat() {
		return lat;
	}

	public double getLon() {
		return lon;
	}
}
