/*
 * Base page class: Finish hides the soft keyboard before closing the page, and
 * sendRefreshWatchListReceiver sends an in-app broadcast asking the home page to reload its watch
 * list.
 */
package com.ixriren.healthcare;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 所有页面的基类（支持 support 库的 Fragment）
 */
public class BaseActivity extends FragmentActivity {

	/**
	 * 收起键盘后关闭页面
	 */
	public void Finish() {
		// The keyboard is hidden through the focused view's window token; with no focused view
		// this step is skipped.
		View focus = getCurrentFocus();
		if (focus != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		finish();
	}

	/**
	 * 通知首页重新从云端获取关注列表
	 */
	public void sendRefreshWatchListReceiver() {
		Intent intent = new Intent("watch_list_refresh_receiver");
		// Limits delivery to this app's own receivers.
		intent.setPackage(getPackageName());
		sendBroadcast(intent);
	}
}
