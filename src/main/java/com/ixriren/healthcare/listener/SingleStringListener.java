/*
 * Reports one chosen value as a single string through choiced.
 */
package com.ixriren.healthcare.listener;

public interface SingleStringListener {
	void choiced(String choice);
}
