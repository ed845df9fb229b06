/*
 * Callback with one string for success and one for failure.
 */
package com.ixriren.healthcare.listener;

/** 
 * 统一响应监听
 */
public interface BaseResponseListener {
	void onSuccess(String data); 
	void onFailure(String str);
}
