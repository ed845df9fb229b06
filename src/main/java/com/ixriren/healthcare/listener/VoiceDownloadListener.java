/*
 * Gives a path string on success, or an argument-free onFailure.
 */
package com.ixriren.healthcare.listener;

public interface VoiceDownloadListener {
void onSuccess(String path);
	
	void onFailure();
	
}
