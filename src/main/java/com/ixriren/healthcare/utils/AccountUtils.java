/*
 * Saves one entry per phone number in the private "accounts" preferences. Saving the same phone
 * again overwrites it, and apply writes to disk in the background.
 */
package com.ixriren.healthcare.utils;

import android.content.Context;

import com.ixriren.healthcare.BaseApplication;

/**
 * 在手机上登录过的账号（手机号 → 密码的 MD5）
 */
public class AccountUtils {

	public static void updateAccount(String phone, String md5Password) {
		BaseApplication.getContext().getSharedPreferences("accounts", Context.MODE_PRIVATE)
				.edit().putString(phone, md5Password).apply();
	}
}
