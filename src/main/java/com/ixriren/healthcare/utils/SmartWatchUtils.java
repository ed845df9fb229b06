/*
 * Saves a watch wearer's details in the SmartWatch table, updating when a row with the same
 * user_id exists and inserting otherwise; it does nothing without a database helper.
 */
package com.ixriren.healthcare.utils;

import com.ixriren.healthcare.BaseApplication;
import com.ixriren.healthcare.entitydb.DbHelper;
import com.ixriren.healthcare.entitydb.SmartWatch;

public class SmartWatchUtils {

	/**
	 * 保存手表绑定人的资料（没有时新建）
	 */
	public static void updateWatch(SmartWatch watch) {
		if (BaseApplication.getBaseHelper() == null) {
			return;
		}
		DbHelper<SmartWatch> dbHelper = new DbHelper<>(BaseApplication.getBaseHelper(), SmartWatch.class);
		// Whether the row exists is decided by user_id alone.
		if (dbHelper.queryForEq("user_id", watch.getUser_id()).size() > 0) {
			dbHelper.update(watch);
		} else {
			dbHelper.createIfNotExists(watch);
		}
	}
}
