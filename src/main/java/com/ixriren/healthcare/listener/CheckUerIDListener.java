/*
 * Receives CheckIdData through toPerfectInfo or toFollowOlder, or a failure string through
 * onFailure.
 */
package com.ixriren.healthcare.listener;

import com.ixriren.healthcare.entity.CheckIdData;

/**
 * 校验后的回调
 */
public interface CheckUerIDListener {
	void toPerfectInfo(CheckIdData data);

	void toFollowOlder(CheckIdData data);
	void onFailure(String str);
}
