/*
 * Wraps android.util.Log under the tag "ixriren", or a given tag, and prints only while
 * PublicSwitch.isLog is true.
 */
package com.ixriren.healthcare.utils;

import android.util.Log;

import com.ixriren.healthcare.PublicSwitch;

/**
 * 日志，只在 PublicSwitch.isLog 为 true 时打印
 */
public class L {

	private static final String TAG = "ixriren";

	public static void e(String msg) {
		// "" + msg turns a null message into the text "null" rather than passing null to Log.
		if (PublicSwitch.isLog) Log.e(TAG, "" + msg);
	}

	public static void d(String msg) {
		if (PublicSwitch.isLog) Log.d(TAG, "" + msg);
	}

	public static void d(String tag, String msg) {
		if (PublicSwitch.isLog) Log.d(tag, "" + msg);
	}

	public static void i(String msg) {
		if (PublicSwitch.isLog) Log.i(TAG, "" + msg);
	}
}
