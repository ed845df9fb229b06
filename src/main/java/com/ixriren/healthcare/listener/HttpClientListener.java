/*
 * Three outcomes: success with data, an argument-free error, or failure with info.
 */
package com.ixriren.healthcare.listener;

public interface HttpClientListener {
	void onSuccess(String data);
	void onError();
	void onFailure(String info);
}
