/*
 * Same shape as ResponseListener, but error and failure carry a RequestResult from entityno
 * instead of BaseResult.
 */
package com.ixriren.healthcare.listener;

import com.ixriren.healthcare.entityno.RequestResult;

/** 
 *  处理各种成功的回调
 */
public interface SimpleResponseListener {
	void onSuccess(String json, String tag); 
	void onError(String error, RequestResult result);
	void onFailure(String error, RequestResult result);
}
