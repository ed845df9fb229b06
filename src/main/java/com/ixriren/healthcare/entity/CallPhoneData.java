/*
 * Holds a single integer isSet, which is 0 until it is set.
 */
package com.ixriren.healthcare.entity;

public class CallPhoneData {
	private int isSet;

	public void setIsSet(int isSet) {
		this.isSet = isSet;
	}

	public int getIsSet() {
		return isSet;
	}
}
