package com.ixriren.healthcare;

/**
 * App-wide switches. The final flags are compile-time constants. isPositionFirst and isFree can
 * change while the app runs.
 */
public class PublicSwitch {


	/** 是否处于正式系统 true为正式 false为测试 */
	public static final boolean isFormal = true;

	/** 是否打印日志 true打印日志 false不打印 */
	public static final boolean isLog = false;

	/** 位置信息获取方式 true(用户位置优先) false(手表位置优先) */
	public static boolean isPositionFirst = true;

	/** true(免费端) false(收费端) */
	public static boolean isFree = false;

	/** 与服务器交互网络超时时间(单位毫秒)  */
	public static final int NETWORK_TIME_OUT_TIME = 15 * 1000;

	/************** 位置服务部分 ********************/

	/** 当付费界面处于前端时/(单位毫秒) */
	public static final long LOCATION_CALLBACK_FREQUENCY_HIGH = 5 * 1000;

	/** 当付费界面处于后端时/(单位毫秒) */
	public static final long LOCATION_CALLBACK_FREQUENCY_LOW = 10 * 1000;

}
