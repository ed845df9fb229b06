/*
 * Application subclass that keeps process-wide state in static fields: the logged-in user, the
 * aged user being cared for, the database helper, the home activity, a shared Gson and the phone's
 * own location. onCreate must run before the other members are used, because it sets the static
 * context and creates the location client. That client's listener stores each fix in AppInfo and
 * in currentPosition. The other fields stay null until their setters are called, except Gson,
 * which getGson creates on first use.
 */
package com.ixriren.healthcare;

import android.app.Application;
import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;
import com.ixriren.healthcare.activity.HomeActivity;
import com.ixriren.healthcare.dao.SqliteHelper;
import com.ixriren.healthcare.entitydb.AgedUser;
import com.ixriren.healthcare.entitydb.AppInfo;
import com.ixriren.healthcare.entitydb.AppUser;

/**
 * 应用入口：保存当前登录用户、当前关照的老人、数据库和手机自身的定位
 */
public class BaseApplication extends Application {

	private static Context context;
	private static SqliteHelper baseHelper;
	private static AppUser userInfo;
	private static AgedUser currentUser;
	private static HomeActivity homeActivity;
	private static Gson gson;

	/** 手机自身的定位客户端 */
	public static AMapLocationClient mapClient;
	/** 手机最近一次的位置 */
	public static LatLng currentPosition;

	private int present_position;

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
		// The client is only created and given a listener here; no start call is made in this
		// method, so fixes arrive only once something starts it.
		mapClient = new AMapLocationClient(context);
		mapClient.setLocationListener(new AMapLocationListener() {
			@Override
			public void onLocationChanged(AMapLocation location) {
				AppInfo.getInstace().setLocation(location);
				// Overwritten on every fix, so readers always get the latest phone position; it
				// stays null until the first fix.
				currentPosition = new LatLng(location.getLatitude(), location.getLongitude());
			}
		});
	}

	public static Context getContext() {
		return context;
	}

	public static SqliteHelper getBaseHelper() {
		return baseHelper;
	}

	public static void setBaseHelper(SqliteHelper helper) {
		baseHelper = helper;
	}

	public static AppUser getUserInfo() {
		return userInfo;
	}

	public static void setUserInfo(AppUser user) {
		userInfo = user;
	}

	public static AgedUser getCurrentUser() {
		return currentUser;
	}

	public static void setCurrentUser(AgedUser user) {
		currentUser = user;
	}

	public static HomeActivity getHomeActivity() {
		return homeActivity;
	}

	public static void setHomeActivity(HomeActivity activity) {
		homeActivity = activity;
	}

	public static Gson getGson() {
		// Created lazily; a Gson passed to setGson replaces the shared instance.
		if (gson == null) {
			gson = new Gson();
		}
		return gson;
	}

	public static void setGson(Gson g) {
		gson = g;
	}

	public static AMapLocationClient getMapClient() {
		return mapClient;
	}

	public int getPresent_position() {
		return present_position;
	}

	public void setPresent_position(int present_position) {
		this.present_position = present_position;
	}
}
