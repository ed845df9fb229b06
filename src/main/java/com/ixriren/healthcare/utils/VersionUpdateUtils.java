/*
 * Sends the installed versionCode to the server and routes the reply to VersionUpdateListener:
 * downLoad with a URL when the server's version_code is higher and a URL is given, next otherwise,
 * and showToast with the server's message on a refusal. Because the reply comes through HttpUtils,
 * every callback runs on the main thread.
 */
package com.ixriren.healthcare.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.ixriren.healthcare.listener.HttpClientListener;
import com.ixriren.healthcare.listener.VersionUpdateListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检查新版本：服务器的 version_code 大于本机时 downLoad(url)，否则 next()
 */
public class VersionUpdateUtils {

	public static void update(Activity activity, final VersionUpdateListener listener) {
		// Read once, so the reply is compared against the same number that was sent.
		final int versionCode = getVersionCode(activity);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("platform", "android");
			jsonObject.put("version_code", versionCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtils.PostDataToWeb(UrlAddressUrils.CODE_API, "appVersionControl/checkVersion.do", jsonObject, new HttpClientListener() {
			@Override
			public void onSuccess(String data) {
				try {
					JSONObject object = new JSONObject(data);
					// Installed 12, server 13 with a url gives downLoad; server 13 without a url,
					// server 12, or a missing version_code (optInt gives 0) gives next.
					if (object.optInt("version_code") > versionCode && !CMethod.isEmpty(object.optString("url"))) {
						listener.downLoad(object.getString("url"));
					} else {
						listener.next();
					}
				} catch (JSONException e) {
					// Data that is not a JSON object, including the "" HttpUtils passes for null
					// data, falls through to next.
					listener.next();
				}
			}

			@Override
			public void onError() {
				// A network error does not hold up the app; it continues through next.
				listener.next();
			}

			@Override
			public void onFailure(String info) {
				// A refusal calls neither next nor downLoad, so the listener must decide how to
				// continue.
				listener.showToast(info);
			}
		});
	}

	private static int getVersionCode(Activity activity) {
		try {
			return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// An unknown package gives 0, so any positive server version counts as newer.
			return 0;
		}
	}
}
