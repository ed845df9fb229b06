/*
 * Holder for one warning: text content, a time string and a numeric type, with accessors for time
 * and type only.
 */
package com.ixriren.healthcare.entityno;

/**
 * 一条报警消息
 */
public class WarningResponseEntity {
	public String content;
	public String time;
	public int type;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
