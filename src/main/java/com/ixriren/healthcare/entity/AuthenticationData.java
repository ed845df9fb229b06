/*
 * Holds one integer certification value, which reads 0 until it is set.
 */
package com.ixriren.healthcare.entity;

public class AuthenticationData {
	private int certification;

	public void setCertification(int certification) {
		this.certification = certification;
	}

	public int getCertification() {
		return certification;
	}
}
