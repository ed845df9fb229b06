/*
 * A process-wide singleton holding the phone's latest location and address. setLocation writes
 * latitude, longitude and accuracy together, and setAddress writes the two address strings. Any
 * code reads these values through getters. It also builds the temp file path used for camera
 * photos.
 */
package com.ixriren.healthcare.entitydb;

import android.location.Location;

import com.ixriren.healthcare.BaseApplication;

import java.io.File;

/**
 * 手机自身最近一次的定位结果（由 BaseApplication 的定位客户端写入）
 */
public class AppInfo {

	private static final AppInfo instance = new AppInfo();

	/**
	 * Stays 0.0 until setLocation first runs.
	 */
	private double latitude;
	private double longitude;
	private float accuracy;
	/**
	 * Starts as an empty string so getCity and getAddrStr do not return null before setAddress is
	 * first called.
	 */
	private String city = "";
	private String addrStr = "";

	public static AppInfo getInstace() {
		return instance;
	}

	public synchronized void setLocation(Location location) {
		latitude = location.getLatitude();
		longitude = location.getLongitude();
		accuracy = location.getAccuracy();
	}

	public void setAddress(String city, String addrStr) {
		this.city = city;
		this.addrStr = addrStr;
	}

	/**
	 * 拍照时图片的保存路径
	 */
	public String getCameraTempPath() {
		// Returns the same fixed file on each call, so each new photo overwrites the last.
		return new File(BaseApplication.getContext().getExternalCacheDir(), "camera_temp.jpg").getAbsolutePath();
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getAccuracy() {
		return accuracy;
	}

	public String getCity() {
		return city;
	}

	public String getAddrStr() {
		return addrStr;
	}
}
