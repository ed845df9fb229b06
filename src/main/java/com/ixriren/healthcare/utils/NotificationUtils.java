/*
 * Clears every notification this app has posted.
 */
package com.ixriren.healthcare.utils;

import android.app.NotificationManager;
import android.content.Context;

public class NotificationUtils {

	public static void cancelAll(Context context) {
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
	}
}
