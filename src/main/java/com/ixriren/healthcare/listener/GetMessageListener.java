/*
 * onSuccess carries a message string, which GetMessageHelper passes as null; onFailure carries
 * nothing.
 */
package com.ixriren.healthcare.listener;

/**
 * Msg listener
 */
public interface GetMessageListener {
	void onSuccess(String message);

	void onFailure();
}
