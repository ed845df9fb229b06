/*
 * Reads string settings from the private "phone_settings" SharedPreferences, with "" for missing
 * keys; nothing here writes to them.
 */
package com.ixriren.healthcare.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 手机上的设置（如推送服务器地址 socket_ip_address）
 */
public class PhoneSPUtils {

	private final SharedPreferences sp;

	public PhoneSPUtils(Context context) {
		sp = context.getSharedPreferences("phone_settings", Context.MODE_PRIVATE);
	}

	public String getString(String key) {
		return sp.getString(key, "");
	}
}
