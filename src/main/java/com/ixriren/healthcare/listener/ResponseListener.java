/*
 * Success gives the JSON and a tag; error and failure give a message plus a BaseResult from
 * entitydb.
 */
package com.ixriren.healthcare.listener;

import com.ixriren.healthcare.entitydb.BaseResult;

/** 
 *  处理各种成功的回调
 */
public interface ResponseListener {
	void onSuccess(String json, String tag); 
	void onError(String error, BaseResult result);
	void onFailure(String error, BaseResult result);
}
