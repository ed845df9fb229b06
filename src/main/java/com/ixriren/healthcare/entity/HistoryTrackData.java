/*
 * Wraps one day's track points for a watch. Each point keeps latitude, longitude, time and address
 * as raw strings that callers must parse.
 */
package com.ixriren.healthcare.entity;

import java.util.List;

/**
 * 手表一天的历史轨迹
 */
public class HistoryTrackData {
	public List<TrajectoryListEntity> trajectoryList;

	/**
	 * Returns the stored list unchanged, which is null until it is assigned.
	 */
	public List<TrajectoryListEntity> getTrajectoryList() {
		return trajectoryList;
	}

	/**
	 * 轨迹上的一个点；time 为毫秒
	 */
	public static class TrajectoryListEntity {
		public String lat;
		public String lon;
		public String time;
		public String address;

		public String getLat() {
			return lat;
		}

		public String getLon() {
			return lon;
		}

		public String getTime() {
			return time;
		}

		public String getAddress() {
			return address;
		}
	}
}
