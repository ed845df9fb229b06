/*
 * Adds a numeric type and a status flag to ContactEntity, parsing server strings leniently so that
 * bad input becomes 0.
 */
package com.ixriren.healthcare.entity;

/**
 * 建群时可选的一位联系人；type 1 为老人
 */
public class FamilyContact extends ContactEntity {
	private int type;
	private boolean status;

	/**
	 * Returns 0 when user_id is null or not an integer, for example "abc".
	 */
	public int getUserID() {
		try {
			return Integer.parseInt(user_id);
		} catch (Exception e) {
			return 0;
		}
	}

	public void setType(String type) {
		try {
			this.type = Integer.parseInt(type);
		} catch (Exception e) {
			this.type = 0;
		}
	}

	public int getType() {
		return type;
	}

	public void setStatus(int status) {
		// Only 1 maps to true; 0, 2 or any other value gives false.
		this.status = status == 1;
	}

	public boolean getStatus() {
		return status;
	}
}
