/*
 * Has the same single no-argument onFinish method as OnFinishListener, as a separate type.
 */
package com.ixriren.healthcare.listener;

/**
 * finish listener
 */
public interface PhoneBookListener {

	void onFinish();
}
