/*
 * Holds the last reported position of a watch, with every value kept as a raw string behind plain
 * accessors. It covers the time, coordinates, electricity, location type, location radius and
 * address.
 */
package com.ixriren.healthcare.entity;

/**
 * 手表最近一次的位置
 */
public class QuerryPositionEntity {
	public String time;
	/**
	 * lon is declared before lat and both are strings, so keep the order straight when building a
	 * map point.
	 */
	public String lon;
	public String lat;
	public String electricity;
	public String location_type;
	/**
	 * The radius is text; parse it before use and allow for missing or non-numeric values.
	 */
	public String location_radius;
	public String address;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getLon() {
		return lon;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getElectricity() {
		return electricity;
	}

	public void setElectricity(String electricity) {
		this.electricity = electricity;
	}

	public String getLocation_type() {
		return location_type;
	}

	public void setLocation_type(String location_type) {
		this.location_type = location_type;
	}

	public String getLocation_radius() {
		return location_radius;
	}

	public void setLocation_radius(String location_radius) {
		this.location_radius = location_radius;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
