/*
 * Login outcomes: an error string, a token for toAgedList, or the LoginResultEntity for toCheckID.
 */
package com.ixriren.healthcare.listener;

import com.ixriren.healthcare.entity.LoginResultEntity;

/** 
 * 登录接口的回调
 */
public interface LoginResultListener {
	void onError(String str);
	void toAgedList(String token);
	void toCheckID(LoginResultEntity data);
}
