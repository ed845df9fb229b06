/*
 * Reports a count of seconds, a stop, or an error message string.
 */
package com.ixriren.healthcare.listener;

public interface SendMessageListener {
	void onReadSecond(int second);
	void onStop();
	void onError(String str);
}
