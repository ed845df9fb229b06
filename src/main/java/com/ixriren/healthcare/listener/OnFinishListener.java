/*
 * A no-argument onFinish callback, matching the shape of PhoneBookListener.
 */
package com.ixriren.healthcare.listener;

public interface OnFinishListener {
	void onFinish();
}
