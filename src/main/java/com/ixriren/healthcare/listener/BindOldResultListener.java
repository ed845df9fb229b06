/*
 * Gets a BindOlderResp on success or a message string on failure.
 */
package com.ixriren.healthcare.listener;

import com.ixriren.healthcare.entity.BindOlderResp;

/** 
 * 根据ID获取到的数据的回调
 */
public interface BindOldResultListener {

	void onSuccess(BindOlderResp data);
	void onFailure(String str);
}
