/*
 * Keeps the last login in the private "last_login" SharedPreferences: phone, password, user id, a
 * login flag and a guide flag. Each setter saves with apply, so later reads in this process see
 * the new value at once while the disk write happens in the background. Getters return "" or false
 * when nothing has been saved.
 */
package com.ixriren.healthcare.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 最近一次登录的账号、密码(MD5)、用户id 和登录状态
 */
public class LastLoginUtils {

	private final SharedPreferences sp;

	public LastLoginUtils(Context context) {
		sp = context.getSharedPreferences("last_login", Context.MODE_PRIVATE);
	}

	public String getPhone() {
		return sp.getString("phone", "");
	}

	public void setPhone(String phone) {
		sp.edit().putString("phone", phone).apply();
	}

	public String getPassword() {
		return sp.getString("password", "");
	}

	public void setPassword(String password) {
		sp.edit().putString("password", password).apply();
	}

	public String getUserId() {
		return sp.getString("user_id", "");
	}

	public void setUserId(String userId) {
		sp.edit().putString("user_id", userId).apply();
	}

	public boolean isLogin() {
		return sp.getBoolean("is_login", false);
	}

	public void login() {
		sp.edit().putBoolean("is_login", true).apply();
	}

	public void logout() {
		// Only the flag is cleared; phone, password and user id stay for the next login.
		sp.edit().putBoolean("is_login", false).apply();
	}

	/**
	 * 看过引导页后为 true
	 */
	public boolean isFirstEnter() {
		// False on a fresh install; true only after setFirstEnter has run.
		return sp.getBoolean("guide_seen", false);
	}

	public void setFirstEnter() {
		sp.edit().putBoolean("guide_seen", true).apply();
	}
}
