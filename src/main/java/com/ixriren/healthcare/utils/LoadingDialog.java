/*
 * Shows a modal progress box without a title, holding a spinner and one line of text, and reuses
 * the same Dialog for each show, changing only the text. The timed show schedules one dismiss on
 * the main looper, and dismissAndStopTimer removes that pending dismiss before closing.
 */
package com.ixriren.healthcare.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 等待框；show(msg, timeout) 到时自动关闭
 */
public class LoadingDialog {

	private final Dialog dialog;
	private final TextView message;
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * One shared Runnable, so removeCallbacks can find and cancel the pending timeout.
	 */
	private final Runnable timeout = new Runnable() {
		@Override
		public void run() {
			dismiss();
		}
	};

	public LoadingDialog(Context context) {
		dialog = new Dialog(context);
		dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(context);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.setPadding(40, 40, 40, 40);
		layout.addView(new ProgressBar(context));
		message = new TextView(context);
		message.setPadding(30, 0, 0, 0);
		layout.addView(message);
		dialog.setContentView(layout);
		// Outside touches do not close it.
		dialog.setCanceledOnTouchOutside(false);
	}

	public void show() {
		show("请稍后...");
	}

	public void show(String msg) {
		message.setText(msg);
		try {
			// Calling show while the box is open only changes the text; any exception from showing
			// the window is logged, not thrown.
			if (!dialog.isShowing()) {
				dialog.show();
			}
		} catch (Exception e) {
			L.e(e.toString());
		}
	}

	public void show(String msg, int timeoutMs) {
		show(msg);
		// Only the latest timeout counts: show("a", 5000) followed by show("b", 1000) closes after
		// 1000 ms.
		handler.removeCallbacks(timeout);
		handler.postDelayed(timeout, timeoutMs);
	}

	public void dismiss() {
		try {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		} catch (Exception e) {
			L.e(e.toString());
		}
	}

	public void dismissAndStopTimer() {
		// A plain dismiss leaves the timeout queued, and it would then close a later untimed show
		// early; this removes it first.
		handler.removeCallbacks(timeout);
		dismiss();
	}
}
