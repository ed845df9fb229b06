/*
 * A title-less dialog showing only a spinning progress indicator on a padded white background.
 * Touches outside do not close it, but the back key still can unless the caller changes that.
 */
package com.ixriren.healthcare.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * 白底的等待框
 */
public class WhiteLoadingDialog extends Dialog {

	public WhiteLoadingDialog(Activity activity) {
		super(activity);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ProgressBar progressBar = new ProgressBar(activity);
		progressBar.setBackgroundColor(Color.WHITE);
		progressBar.setPadding(40, 40, 40, 40);
		setContentView(progressBar);
		setCanceledOnTouchOutside(false);
	}
}
