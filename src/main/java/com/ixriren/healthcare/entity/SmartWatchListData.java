/*
 * Holds only the static KEY string and has no instance fields.
 */
package com.ixriren.healthcare.entity;

/**
 * 手表列表
 */
public class SmartWatchListData {
	public static String KEY = "SmartWatchListData_key";
}
