/*
 * Outcomes of a version check, including a message to show as a toast.
 */
package com.ixriren.healthcare.listener;

/**
 * 更新版本的回调
 */
public interface VersionUpdateListener {
	void next();//不更新，进入主页
	void downLoad(String url);//下载
	void showToast(String str);

}
