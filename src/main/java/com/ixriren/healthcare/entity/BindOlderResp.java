/*
 * Holds the server's reply after binding an aged user: the aged user's id, real name and sex, plus
 * a device id. All four are strings with plain accessors.
 */
package com.ixriren.healthcare.entity;

/**
 * 绑定老人的结果
 */
public class BindOlderResp {
	public String aged_user_id;
	public String real_name;
	public String sex;
	public String device_id;

	public String getAged_user_id() {
		return aged_user_id;
	}

	public void setAged_user_id(String aged_user_id) {
		this.aged_user_id = aged_user_id;
	}

	public String getReal_name() {
		return real_name;
	}

	public void setReal_name(String real_name) {
		this.real_name = real_name;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getDevice_id() {
		return device_id;
	}

	public void setDevice_id(String device_id) {
		this.device_id = device_id;
	}
}
