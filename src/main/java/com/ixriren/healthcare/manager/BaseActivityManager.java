/*
 * Process-wide registry of open activities, guarded by the instance lock. addActivity records each
 * activity at most once, and killExceptItem finishes all but one.
 */
package com.ixriren.healthcare.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录流程中打开的页面，进入首页时关闭其余的
 */
public class BaseActivityManager {

	private static final BaseActivityManager instance = new BaseActivityManager();

	private final List<Activity> activities = new ArrayList<Activity>();

	public static BaseActivityManager getInstance() {
		return instance;
	}

	public synchronized void addActivity(Activity activity) {
		// Duplicate adds are ignored, so the same activity is never finished twice from this list.
		if (!activities.contains(activity)) {
			activities.add(activity);
		}
	}

	/**
	 * 关闭除 item 以外记录的页面
	 */
	public synchronized void killExceptItem(Activity item) {
		for (Activity activity : activities) {
			if (activity != item && !activity.isFinishing()) {
				activity.finish();
			}
		}
		// Afterwards the list holds only item, or nothing when item is null, which is how ExitApp
		// uses it.
		activities.clear();
		if (item != null) {
			activities.add(item);
		}
	}
}
