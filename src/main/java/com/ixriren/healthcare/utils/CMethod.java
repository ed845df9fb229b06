/*
 * Static helpers shared across the app: text and number checks, date formatting, click and refresh
 * throttling, map helpers, shortcut creation, app exit and message notifications. Each throttle
 * keeps its last accepted time in a static field, so a call from any screen affects the next check
 * on every screen. The date helpers use the China locale and return a fallback or the input
 * unchanged instead of throwing.
 */
package com.ixriren.healthcare.utils;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.SystemClock;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.ixriren.healthcare.BaseApplication;
import com.ixriren.healthcare.R;
import com.ixriren.healthcare.activity.SplashActivity;
import com.ixriren.healthcare.entity.BDPosition;
import com.ixriren.healthcare.entitydb.AppInfo;
import com.ixriren.healthcare.entitydb.MsgMember;
import com.ixriren.healthcare.manager.BaseActivityManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 常用方法
 */
public class CMethod {

	/** 两次点击的最短间隔(毫秒) */
	private static final long CLICK_INTERVAL = 500;
	/** 两次刷新消息的最短间隔(毫秒) */
	private static final long REFRESH_INTERVAL = 1000;
	/**
	 * Channel id used for all message notifications on Android 8 and later.
	 */
	private static final String CHANNEL_ID = "ixriren_msg";

	/**
	 * Uptime of the last accepted click or refresh. 0 means none yet, so the first call always
	 * passes.
	 */
	private static long lastClickTime;
	private static long lastRefreshTime;

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/**
	 * 空、"0" 和 "0.0" 都算空
	 */
	public static boolean isEmptyOrZero(String s) {
		// Exact text match only, so "0.00" or " 0" is not treated as zero.
		return isEmpty(s) || s.equals("0") || s.equals("0.0");
	}

	public static boolean isEmptyPoi(double poi) {
		return poi == 0;
	}

	/**
	 * 11 位手机号码
	 */
	public static boolean isPhoneNumber(String phone) {
		// Digit 1, then 3 to 9, then nine more digits. Spaces or a +86 prefix fail.
		return phone != null && phone.matches("^1[3-9]\\d{9}$");
	}

	/**
	 * 密码至少 6 位
	 */
	public static boolean isEffectivePassword(String password) {
		return password != null && password.length() >= 6;
	}

	public static int parseInt(String s) {
		try {
			// Trims first, so " 12 " gives 12. Null, empty or non-numeric text gives 0.
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public static boolean isNet(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 防止连续点击：间隔不到 500 毫秒的点击返回 true
	 */
	public static synchronized boolean isFastDoubleClick() {
		long time = SystemClock.uptimeMillis();
		// Example: clicks at 1000 and 1300 ms return false, then true. The rejected click does not
		// move lastClickTime, so a click at 1600 ms passes, being 600 ms after the last accepted
		// one.
		if (lastClickTime != 0 && time - lastClickTime < CLICK_INTERVAL) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	/**
	 * 防止频繁刷新：间隔不到 1 秒的刷新返回 true
	 */
	public static synchronized boolean isFastRefresh() {
		long time = SystemClock.uptimeMillis();
		if (lastRefreshTime != 0 && time - lastRefreshTime < REFRESH_INTERVAL) {
			return true;
		}
		lastRefreshTime = time;
		return false;
	}

	/**
	 * 聊天时间：今天只显示时分，其它日子显示月日时分；fmt 不为空时按 fmt
	 */
	public static String displayTime(long ms, String fmt) {
		if (fmt == null) {
			Calendar now = Calendar.getInstance();
			Calendar then = Calendar.getInstance();
			then.setTimeInMillis(ms);
			boolean today = now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
					&& now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
			// Today means the same year and day of year in the device time zone. Anything else,
			// including yesterday, also shows the month and day.
			fmt = today ? "HH:mm" : "MM-dd HH:mm";
		}
		return new SimpleDateFormat(fmt, Locale.CHINA).format(new Date(ms));
	}

	/**
	 * 毫秒时间 → "yyyy-MM-dd HH:mm"；不是毫秒数时原样返回
	 */
	public static String getDisplayTime(String ms) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(Long.parseLong(ms)));
		} catch (Exception e) {
			// Long.parseLong throws NumberFormatException for null, so null comes back as an empty
			// string.
			return ms == null ? "" : ms;
		}
	}

	/**
	 * 毫秒时间 → "yyyy-MM-dd"；不是毫秒数时原样返回
	 */
	public static String getDisplayFullDay(String ms) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(Long.parseLong(ms)));
		} catch (Exception e) {
			return ms == null ? "" : ms;
		}
	}

	public static String getCurrentDay(SimpleDateFormat format) {
		return format.format(new Date());
	}

	public static String getcurrentTimeStr() {
		return getCurrentDay(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));
	}

	/**
	 * "yyyy-MM-dd" → yyyyMMdd，可比较大小；无法转换时 -1
	 */
	public static int changeTimeStr2Int(String day) {
		try {
			Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(day);
			// Formatting the parsed date as yyyyMMdd gives an int that orders like the date. The
			// parse here is lenient, so an out-of-range day rolls over instead of failing.
			return Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(date));
		} catch (Exception e) {
			return -1;
		}
	}

	/**
	 * "yyyy-MM-dd" → "yyyy年MM月dd日"；无法转换时原样返回
	 */
	public static String formatDay(String day) {
		return convertDay(day, "yyyy-MM-dd", "yyyy年MM月dd日");
	}

	/**
	 * "yyyy年MM月dd日" → "yyyy-MM-dd"（formatDay 的反向）
	 */
	public static String formatRequestDay(String day) {
		return convertDay(day, "yyyy年MM月dd日", "yyyy-MM-dd");
	}

	private static String convertDay(String day, String from, String to) {
		if (isEmpty(day)) {
			return "";
		}
		try {
			SimpleDateFormat in = new SimpleDateFormat(from, Locale.CHINA);
			// Strict parsing rejects impossible days like February 30, which then come back
			// unchanged.
			in.setLenient(false);
			return new SimpleDateFormat(to, Locale.CHINA).format(in.parse(day));
		} catch (ParseException e) {
			return day;
		}
	}

	/**
	 * 周岁：两个 "yyyy-MM-dd" 之间满了几年；无法计算时 "--"
	 */
	public static String getAgeByBirthday(String now, String birthday) {
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
			Calendar n = Calendar.getInstance();
			n.setTime(format.parse(now));
			Calendar b = Calendar.getInstance();
			b.setTime(format.parse(birthday));
			int age = n.get(Calendar.YEAR) - b.get(Calendar.YEAR);
			// Subtracts a year when the birthday has not yet come round in the current year,
			// judged by day of year.
			if (n.get(Calendar.DAY_OF_YEAR) < b.get(Calendar.DAY_OF_YEAR)) {
				age--;
			}
			// A birthday after now gives a negative age, which is shown as "--".
			return age < 0 ? "--" : "" + age;
		} catch (Exception e) {
			return "--";
		}
	}

	public static boolean isInstallByread(String packageName) {
		try {
			BaseApplication.getContext().getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	private static SharedPreferences appPreferences(Context context) {
		return context.getSharedPreferences("ixriren_app", Context.MODE_PRIVATE);
	}

	public static boolean isExistShortCut(Activity activity) {
		return appPreferences(activity).getBoolean("shortcut_created", false);
	}

	/**
	 * 在桌面创建启动图标
	 */
	public static void createShortcut(Activity activity) {
		Intent launch = new Intent(Intent.ACTION_MAIN);
		launch.addCategory(Intent.CATEGORY_LAUNCHER);
		launch.setClass(activity, SplashActivity.class);
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, activity.getString(R.string.app_name));
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
				Intent.ShortcutIconResource.fromContext(activity, R.mipmap.ic_launcher));
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
		shortcut.putExtra("duplicate", false);
		activity.sendBroadcast(shortcut);
		// The flag is set right after sending, without knowing whether the launcher made the icon.
		appPreferences(activity).edit().putBoolean("shortcut_created", true).apply();
	}

	/**
	 * 退出程序：关闭记录的页面和当前页面
	 */
	public static void ExitApp(Activity activity) {
		// Null means keep nothing: every recorded activity is finished and the list emptied. The
		// calling activity is then finished even if it was never recorded.
		BaseActivityManager.getInstance().killExceptItem(null);
		activity.finish();
	}

	/**
	 * 手机缓存的位置
	 */
	public static LatLng getLatAndLng() {
		if (BaseApplication.currentPosition != null) {
			return BaseApplication.currentPosition;
		}
		AppInfo info = AppInfo.getInstace();
		return new LatLng(info.getLatitude(), info.getLongitude());
	}

	/**
	 * 把没有加到界面上的 View 画成图片（地图标记用）
	 */
	public static Bitmap getViewBitmap(View view) {
		// UNSPECIFIED lets the view take the size it wants, since it has no parent to size it.
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		// At least 1 pixel, because Bitmap.createBitmap throws for a zero width or height.
		int width = Math.max(view.getMeasuredWidth(), 1);
		int height = Math.max(view.getMeasuredHeight(), 1);
		view.layout(0, 0, width, height);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/**
	 * 火星坐标(GCJ-02) → 百度坐标(BD-09)
	 */
	public static BDPosition bd_encrypt(double lat, double lon) {
		double x_pi = Math.PI * 3000.0 / 180.0;
		// Works in polar form: the radius z and angle theta of the input point are each nudged by
		// a small sine or cosine term, then converted back and shifted. The sine-based value is
		// passed first and the cosine-based one second.
		double z = Math.sqrt(lon * lon + lat * lat) + 0.00002 * Math.sin(lat * x_pi);
		double theta = Math.atan2(lat, lon) + 0.000003 * Math.cos(lon * x_pi);
		return new BDPosition(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
	}

	/**
	 * 聊天消息的通知
	 */
	public static void showChildNotification(Context context, MsgMember msgMember, String title, String text) {
		notify(context, msgMember, title, text);
	}

	/**
	 * 系统消息的通知
	 */
	public static void showSystemNotification(Context context, MsgMember msgMember) {
		notify(context, msgMember, msgMember.getNick_name(), "您有一条新的系统消息");
	}

	private static void notify(Context context, MsgMember msgMember, String title, String text) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent intent = new Intent(context, SplashActivity.class);
		intent.putExtra("open_splash_tab", "notification");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one PendingIntent
		// whose extras are replaced each time. Android 12 and later require the mutability flag.
		PendingIntent pending = PendingIntent.getActivity(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= 26) {
			// Creating a channel with an existing id again keeps that channel and the user's
			// settings for it.
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息", NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}
		builder.setSmallIcon(R.mipmap.ic_launcher).setContentTitle(title).setContentText(text)
				.setAutoCancel(true).setContentIntent(pending);
		// The id is the hash of the conversation id, so a new notification for the same
		// conversation replaces the old one. A null id uses 0.
		manager.notify(msgMember.getUser_id() == null ? 0 : msgMember.getUser_id().hashCode(), builder.build());
	}
}
