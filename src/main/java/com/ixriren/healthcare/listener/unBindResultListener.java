/*
 * Reports either an error string or a response message string.
 */
package com.ixriren.healthcare.listener;

/** 
 * 解绑老人的监听
 */
public interface unBindResultListener {
	void onError(String str);
	void onResp(String msg);
}
