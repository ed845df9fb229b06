/*
 * Pairs a map LatLng with a city name and a child name. The names can be set but have no getters,
 * so the public fields are read directly.
 */
package com.ixriren.healthcare.entity;

import com.amap.api.maps.model.LatLng;

/**
 * 地图上的一个位置点
 */
public class CityListEntity {
	public String cityName;
	public String childName;
	public LatLng latLng;

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setChildName(String childName) {
		this.childName = childName;
	}

	public LatLng getLatLng() {
		return latLng;
	}

	public void setLatLng(LatLng latLng) {
		this.latLng = latLng;
	}
}
