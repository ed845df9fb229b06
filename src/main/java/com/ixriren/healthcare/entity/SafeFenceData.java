/*
 * Wraps the list of safe fences. Each fence has a string id, a numeric center and radius, a title
 * and an address.
 */
package com.ixriren.healthcare.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 老人的安全围栏
 */
public class SafeFenceData {
	public List<SafeListEntity> safeList;

	public List<SafeListEntity> getSafeList() {
		return safeList;
	}

	/**
	 * 一个围栏：中心、半径(米)、名称和地址
	 */
	public static class SafeListEntity implements Serializable {
		public String id;
		public double latitude;
		public double longitude;
		/**
		 * Stored as an int, so only whole metres can be held.
		 */
		public int radius;
		public String title;
		public String addr;

		public String getId() {
			return id;
		}

		public double getLatitude() {
			return latitude;
		}

		public double getLongitude() {
			return longitude;
		}

		public int getRadius() {
			return radius;
		}

		public String getTitle() {
			return title;
		}

		public String getAddr() {
			return addr;
		}
	}
}
