/*
 * Shows a modal dialog that downloads an APK from a URL and hands it to the system installer.
 * show() registers this dialog as the download listener and then starts the download into the
 * external cache. Progress callbacks update the bar and the percent text, and both completion and
 * failure unregister the listener. On completion the dialog is dismissed and the file is opened as
 * a package archive. On failure the dialog stays up with an error text and becomes dismissable.
 */
package com.ixriren.healthcare.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.FileDownloader;
import org.wlf.filedownloader.OnFileDownloadStatusListener;

import java.io.File;

/**
 * 下载新版本的安装包，显示进度，下载完成后交给系统安装
 */
public class DownLoadDialog extends Dialog implements OnFileDownloadStatusListener {

	/**
	 * Supplies the cache directory for the download and launches the installer.
	 */
	private final Activity activity;
	private final String url;
	private final ProgressBar progressBar;
	private final TextView tvProgress;

	public DownLoadDialog(Activity activity, String url) {
		super(activity);
		this.activity = activity;
		this.url = url;
		// Must come before setContentView, because window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(40, 40, 40, 40);
		TextView title = new TextView(activity);
		title.setText("正在下载新版本");
		layout.addView(title);
		progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setMax(100);
		layout.addView(progressBar);
		tvProgress = new TextView(activity);
		tvProgress.setText("0%");
		layout.addView(tvProgress);
		setContentView(layout);
		// Cannot be cancelled while downloading; only the failure callback makes it cancelable
		// again.
		setCancelable(false);
	}

	@Override
	public void show() {
		super.show();
		// Registered before the download starts so that the first status callbacks reach this
		// dialog.
		FileDownloader.registerDownloadStatusListener(this);
		// Saves into an "apk" folder under the app's external cache directory.
		FileDownloader.start(url, new File(activity.getExternalCacheDir(), "apk"));
	}

	@Override
	public void onFileDownloadStatusDownloading(DownloadFileInfo info) {
		// Skips the update while the total size is unknown or 0, which avoids a division by zero.
		if (info.getFileSizeLong() > 0) {
			// Multiplying before dividing keeps the whole-number result accurate: 2,500,000 of
			// 10,000,000 bytes gives 250,000,000 / 10,000,000 = 25.
			int percent = (int) (info.getDownloadedSizeLong() * 100 / info.getFileSizeLong());
			progressBar.setProgress(percent);
			tvProgress.setText(percent + "%");
		}
	}

	@Override
	public void onFileDownloadStatusCompleted(DownloadFileInfo info) {
		FileDownloader.unregisterDownloadStatusListener(this);
		progressBar.setProgress(100);
		tvProgress.setText("100%");
		// The dialog closes before the install screen opens.
		dismiss();
		Intent install = new Intent(Intent.ACTION_VIEW);
		install.setDataAndType(Uri.fromFile(new File(info.getFilePath())), "application/vnd.android.package-archive");
		// NEW_TASK lets the installer activity start in its own task.
		install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(install);
	}

	@Override
	public void onFileDownloadStatusFailed(String url, DownloadFileInfo info, String reason) {
		FileDownloader.unregisterDownloadStatusListener(this);
		tvProgress.setText("下载失败");
		// The back key can now close the dialog, which otherwise stays open showing the failure
		// text.
		setCancelable(true);
	}
}
